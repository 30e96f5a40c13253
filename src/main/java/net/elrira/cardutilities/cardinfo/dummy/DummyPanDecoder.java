/*
 * Reverses DummyPanBuilder. It checks that a PAN matches the dummy layout, then turns the brand,
 * usage and country digits back into enum values held in a new DummyPanDetailsImpl. Input that
 * does not match is rejected with IllegalArgumentException.
 */
package net.elrira.cardutilities.cardinfo.dummy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.Country;

public class DummyPanDecoder {
    private DummyPanDecoder() {}

    /**
     * The whole string must match: the nine-digit identifier, then groups for two brand digits,
     * one usage digit and three country digits, and finally any last digit. That last check digit
     * is not verified here.
     */
    private static final Pattern DUMMY_PAN_PATTERN = Pattern.compile("900000000([0-9]{2})([0-9])([0-9]{3})[0-9]");

    public static DummyPanDetails decodeDummyPan(String dummyPan) {

        Matcher matcher = DUMMY_PAN_PATTERN.matcher(dummyPan);

        if (!matcher.matches()) {
            throw new IllegalArgumentException("Not a valid dummy pan: " + dummyPan);
        }

        DummyPanDetailsImpl dummyPanDetails = new DummyPanDetailsImpl();

        int cardBrandOrdinal = Integer.parseInt(matcher.group(1));
        // The ordinal indexes values() directly, so brand or usage digits at or beyond the enum's
        // size throw ArrayIndexOutOfBoundsException.
        dummyPanDetails.setCardBrand(CardBrand.values()[cardBrandOrdinal]);

        int cardUsageTypeOrdinal = Integer.parseInt(matcher.group(2));
        dummyPanDetails.setCardUsageType(CardUsageType.values()[cardUsageTypeOrdinal]);

        String countryIsoNumericCode = matcher.group(3);
        dummyPanDetails.setIssuerCountry(Country.findFromIsoNumericCode(countryIsoNumericCode));

        return dummyPanDetails;
    }
}
