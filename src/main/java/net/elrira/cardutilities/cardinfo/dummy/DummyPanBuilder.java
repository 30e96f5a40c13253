/*
 * Fluent builder that assembles a digit-only dummy PAN from a brand, usage and country, each set
 * through an overloaded with method. PanUtils then settles the final check digit. All three values
 * must be set before build, or it fails with a NullPointerException naming the missing one.
 */
package net.elrira.cardutilities.cardinfo.dummy;

import com.google.common.base.Preconditions;

import net.elrira.cardutilities.PanUtils;
import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.Country;

public class DummyPanBuilder {

    private CardBrand cardBrand;

    private CardUsageType cardUsageType;

    private Country country;

    public static DummyPanBuilder aDummyPan() {
        return new DummyPanBuilder();
    }

    public DummyPanBuilder with(CardBrand cardBrand) {
        this.cardBrand = cardBrand;
        return this;
    }

    public DummyPanBuilder with(CardUsageType cardUsageType) {
        this.cardUsageType = cardUsageType;
        return this;
    }

    public DummyPanBuilder with(Country country) {
        this.country = country;
        return this;
    }

    /**
     * Digit layout: a fixed nine-digit identifier, the two-digit brand ordinal, the usage ordinal,
     * the issuer country's numeric code, then one check digit. DummyPanDecoder parses this same
     * layout back.
     */
    public String build() {
        StringBuilder pan = new StringBuilder();
        pan.append("900000000"); // Identifier

        Preconditions.checkNotNull(cardBrand, "Need to set CardBrand");
        // Zero-padded to two digits, so brand ordinal 3 becomes "03" and the brand field keeps a
        // fixed width.
        pan.append(String.format("%02d", cardBrand.ordinal())); // Brand

        Preconditions.checkNotNull(cardUsageType, "Need to set CardUsageType");
        pan.append(cardUsageType.ordinal()); // Usage

        Preconditions.checkNotNull(country, "Need to set IssuerCountry");
        pan.append(country.getIsoNumericCode()); // Issuer Country

        pan.append('0'); // Check digit, will be corrected

        return PanUtils.getPanWithCorrectedChecksum(pan.toString());
    }
}
