/*
 * Answers card lookups by PAN from an in-memory table of BIN ranges built from every configured
 * BinDataProvider. reloadBinMap runs after injection and on demand over JMX. It reads each
 * provider's entries, merges adjacent ranges whose details match, and publishes a new CardDataSet
 * with one volatile write. fetchCardInformation validates the PAN, getBinEntry finds the range for
 * the longest matching prefix, and that entry is copied into a CardInformation.
 */
package net.elrira.cardutilities.cardinfo.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import net.elrira.cardutilities.cardinfo.BinDataProvider;
import net.elrira.cardutilities.cardinfo.CardInformation;
import net.elrira.cardutilities.cardinfo.CardInformationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(description = "Card  (BIN) information service")
public class BasicCardInfoService implements CardInformationService {

    /**
     * Reported as the issuing country when the matched entry has no country.
     */
    public static final String UNKNOWN_COUNTRY_CODE = "ZZZ";

    /**
     * Snapshot of one load: the range map plus the shortest and longest match lengths seen, which
     * lookups read together.
     */
    public static class CardDataSet {
        private final NavigableMap<Long, BinEntry> entries; // sorted by start
        private final int maxLength;
        private final int minLength;

        public CardDataSet(NavigableMap<Long, BinEntry> entries, int minLength, int maxLength) {
            this.entries = entries;
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        public NavigableMap<Long, BinEntry> getEntries() {
            return entries;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public int getMinLength() {
            return minLength;
        }


    }

    private static final Logger LOG = LoggerFactory.getLogger(BasicCardInfoService.class);
    private static final Pattern DIGITS_PATTERN = Pattern.compile("\\d+");

    /**
     * Replaced wholesale by each reload, and volatile makes the new snapshot visible to lookup
     * threads. Until the first reload finishes it is null, and lookups return null.
     */
    private volatile CardDataSet data;

    @Resource
    private List<BinDataProvider> providers;

    @PostConstruct
    @ManagedOperation(description = "Reload Bin data from the configured source(s)- fails safe if bin data is invalid")
    public void reloadBinMap() throws IOException {
        Preconditions.checkState(!providers.isEmpty(), "no provider is set");

        // Two maps hold the same entries: one keyed by start to find a following neighbour, one
        // keyed by end to find a preceding one. Both must be updated together on every merge and
        // insert.
        NavigableMap<Long, BinEntry> startEntries = new TreeMap<Long, BinEntry>();
        NavigableMap<Long, BinEntry> endEntries = new TreeMap<Long, BinEntry>();
        // Seeded so the first entry sets both bounds. With no entries, min stays 20 and max stays
        // 0, so the lookup loop never runs and every PAN misses.
        int newMaxLength = 0;
        int newMinLength = 20;

        for (BinDataProvider provider : providers) {
            Iterable<BinEntry> binEntries = provider.getBinEntries();
            List<BinEntry> sortedEntries = new ArrayList<BinEntry>();
            Iterables.addAll(sortedEntries, binEntries);
            Collections.sort(sortedEntries, new Comparator<BinEntry>() {
                @Override
                public int compare(BinEntry o1, BinEntry o2) {
                    return Long.valueOf(o1.getStart()).compareTo(o2.getStart());
                }
            });

            for (BinEntry entry : sortedEntries) {
                newMaxLength = Math.max(entry.getMatchLen(), newMaxLength);
                newMinLength = Math.min(entry.getMatchLen(), newMinLength);
                // An entry ending one below this start is adjacent. If it shares length, bank,
                // country and brand, the two become one range: 400000-400099 then 400100-400199
                // give 400000-400199. The result keeps the earlier entry's usage and provider id.
                BinEntry prev = endEntries.get(entry.getStart() - 1);
                if (prev != null && prev.cardDetailsMatch(entry)) {
                    LOG.trace("Merging {} with prev {} ", entry, prev);
                    entry = prev.merge(entry);
                    endEntries.remove(prev.getEnd());
                    startEntries.remove(prev.getStart());
                }

                // The same check forward, which catches a range stored earlier, possibly from
                // another provider, that starts right after this one.
                BinEntry next = startEntries.get(entry.getEnd() + 1);
                if (next != null && next.cardDetailsMatch(entry)) {
                    LOG.trace("Merging {} with next {} ", entry, next);
                    entry = next.merge(entry);
                    endEntries.remove(next.getEnd());
                    startEntries.remove(next.getStart());
                }
                startEntries.put(entry.getStart(), entry);
                endEntries.put(entry.getEnd(), entry);
            }
        }
        // Reached only if every provider succeeded, because an IOException from any of them aborts
        // before this assignment and leaves the old snapshot in use.
        data = new CardDataSet(startEntries, newMinLength, newMaxLength);
    }

    private BinEntry getBinEntry(String pan) {
        // Read once, so a reload on another thread cannot mix the lengths of one data set with the
        // map of another.
        CardDataSet current = data;
        if (current == null) {
            return null;
        }

        // Tries prefix lengths from longest to shortest so the most specific range wins. Example:
        // with lengths 6 to 8 and PAN 4111111111111111 it tries 41111111, then 4111111, then
        // 411111. For each, floorEntry picks the range with the greatest start not above the
        // value, and contains also requires that range's match length to equal the prefix length.
        for (int i = current.maxLength; i >= current.minLength; i--) {
            if (pan.length() >= i) {
                // Prefixes are at most 18 digits, since BinEntry rejects longer match lengths, so
                // they always fit in a long.
                long binval = Long.parseLong(pan.substring(0, i));
                Map.Entry<Long, BinEntry> entry = current.entries.floorEntry(binval);
                if (entry != null) {
                    BinEntry be = entry.getValue();
                    if (be.contains(i, binval)) {
                        return be;
                    }
                }
            }
        }
        return null;
    }

    @ManagedAttribute
    public long getTotalBinEntries() {
        // Counts the ranges in the current snapshot after merging, not the raw entries the
        // providers returned.
        return getContents().size();
    }

    @Override
    public CardInformation fetchCardInformation(String pan) {
        Preconditions.checkNotNull(pan, "PAN is required");
        // Requiring digits only keeps the prefix parsing in getBinEntry from failing. A null
        // return below means no range matched.
        Preconditions.checkArgument(DIGITS_PATTERN.matcher(pan).matches(), "PAN must only contain digits");
        BinEntry be = getBinEntry(pan);
        if (be == null) {
            return null;
        }

        return cardInfoFromBinEntry(be);
    }

    /**
     * Returns the current map's values view, or null before the first load.
     */
    public Collection<BinEntry> getContents() {
        if (data == null) {
            return null;
        }
        return data.entries.values();
    }

    private static CardInformation cardInfoFromBinEntry(BinEntry be) {
        CardInformation ci = new CardInformation();
        ci.setBrand(be.getBrand());
        ci.setUsage(be.getUsage());
        ci.setIssuingBankName(be.getBank());
        if (be.getCountry() == null) {
            ci.setIssuingCountryISOCode(UNKNOWN_COUNTRY_CODE);
        } else {
            ci.setIssuingCountryISOCode(be.getCountry());
        }
        ci.setOriginId(be.getProviderId());
        return ci;
    }

    public void setProviders(List<BinDataProvider> providers) {
        this.providers = providers;
    }

}
