/*
 * Immutable BIN range: every number from start to end at one match length, together with the card
 * details issued under it. The constructor validates input. cardDetailsMatch and merge let
 * BasicCardInfoService join adjacent ranges, and contains tests a numeric PAN prefix during
 * lookup.
 */
package net.elrira.cardutilities.cardinfo.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static java.lang.Math.max;
import static java.lang.Math.min;

import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;

import org.apache.commons.lang3.ObjectUtils;

public class BinEntry {

    /**
     * The identifier to determine who the information originated from
     */
    private final String providerId;
    /**
     * The number of digits start and end must match
     */
    private final int matchLen;
    /**
     * The usage of this card
     */
    private final CardUsageType usage;
    /**
     * The start of the bin range this card applies to
     */
    private final long start;

    /**
     * The end of the bin range this card applies to
     */
    private final long end;

    /**
     * The name of the bank this card was assigned to
     */
    private final String bank;

    /**
     * The issuer country of this card
     */
    private final String country;

    /**
     * The card brand
     */
    private final CardBrand brand;

    /**
     * Rejects a null provider id or brand, a match length above 18, a start after end, and any
     * non-null country that is not three capital letters. A null country is allowed.
     */
    public BinEntry(String providerId, int matchLen, long start, long end, CardUsageType usage, String bank,
            String country, CardBrand brand) {
        this.providerId = checkNotNull(providerId, "providerId");
        checkArgument(matchLen <= 18, "Match lengths longer than 18 are not supported");
        checkArgument(start <= end, "start must be precede end ");
        this.matchLen = matchLen;
        this.usage = usage;
        this.start = start;
        this.end = end;
        this.bank = bank;
        if (country != null) {
            checkArgument(country.length() == 3 && country.matches("[A-Z]{3}"), "Invalid ISO Country code %s ",
                    country);
        }
        this.country = country;
        this.brand = checkNotNull(brand, "brand");
    }

    /**
     * Copies the fields directly without repeating the constructor's checks.
     */
    public BinEntry(BinEntry copy) {
        this.providerId = copy.providerId;
        this.matchLen = copy.matchLen;
        this.usage = copy.usage;
        this.start = copy.start;
        this.end = copy.end;
        this.bank = copy.bank;
        this.country = copy.country;
        this.brand = copy.brand;
    }
    
    /**
     * Compares length, bank, country and brand only. Provider id and usage are ignored, so entries
     * that differ only in those still count as matching.
     */
    public boolean cardDetailsMatch(BinEntry b2) {
        return this.matchLen == b2.matchLen
                && ObjectUtils.equals(this.bank, b2.bank)
                && ObjectUtils.equals(this.country, b2.country)
                && this.brand == b2.brand;
    }

    /**
     * Works in either order: 100-199 merged with 200-299, or the reverse, gives 100-299. The
     * result keeps this entry's provider id and usage, and ranges that overlap or leave a gap are
     * rejected.
     */
    public BinEntry merge(BinEntry entry) {
        checkArgument(cardDetailsMatch(entry), "merged entry must match");
        checkArgument(entry.start == end + 1 || entry.end == start - 1, " entry must be adjacent to this one");
        return new BinEntry(this.providerId, this.matchLen, min(entry.start, this.start), max(entry.end, this.end),
                this.usage, this.bank, this.country, this.brand);
    }

    /**
     * The prefix length must equal the match length, so a 6-digit prefix never matches an 8-digit
     * range even if its value lies between start and end.
     */
    public boolean contains(int length, long binval) {
        return this.matchLen == length && this.start <= binval && this.end >= binval;
    }

    @Override
    public String toString() {
        // Pads start and end with zeros to the match length, so start 41 at length 6 prints as
        // 000041.
        return String.format(" %0" + matchLen + "d - %0" + matchLen + "d brand=%s country=%s usage=%s bank=%s", start,
                end, brand, country, usage, bank);
    }

    public String getProviderId() {
        return providerId;
    }

    public int getMatchLen() {
        return matchLen;
    }

    public CardUsageType getUsage() {
        return usage;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getBank() {
        return bank;
    }

    public String getCountry() {
        return country;
    }

    public CardBrand getBrand() {
        return brand;
    }

}
