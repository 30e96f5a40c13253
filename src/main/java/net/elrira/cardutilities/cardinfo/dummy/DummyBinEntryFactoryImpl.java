/*
 * Builds a dummy BinEntry by generating a full dummy PAN for the given brand, usage and country.
 * It then uses that PAN's digits, minus the check digit, as a range holding exactly one value.
 */
package net.elrira.cardutilities.cardinfo.dummy;

import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.Country;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;

public class DummyBinEntryFactoryImpl implements DummyBinEntryFactory {

    @Override
    public BinEntry create(CardBrand cardBrand, CardUsageType cardUsageType, Country country) {
        String pan = DummyPanBuilder
                .aDummyPan()
                .with(cardBrand)
                .with(cardUsageType)
                .with(country)
                .build();
        // With a three-digit country code and a one-digit usage ordinal the PAN has 16 digits,
        // leaving a 15-digit prefix that becomes the match length and both ends of the range.
        String panPrefix = pan.substring(0, pan.length() - 1); // Remove check digit
        long panAsLong = Long.parseLong(panPrefix);
        return new BinEntry("DUMMY_PROVIDER", panPrefix.length(), panAsLong, panAsLong, cardUsageType, "DUMMY BANK",
                country.getIsoAlpha3Code(), cardBrand);
    }
}
