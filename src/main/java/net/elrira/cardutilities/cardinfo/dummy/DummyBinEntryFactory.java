/*
 * Declares the factory contract that turns one combination of brand, usage and issuing country
 * into a single BinEntry of dummy BIN data.
 */
package net.elrira.cardutilities.cardinfo.dummy;

import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.Country;
import net.elrira.cardutilities.cardinfo.impl.BinEntry;

public interface DummyBinEntryFactory {

    BinEntry create(CardBrand brand, CardUsageType usage, Country issuingCountry);

}
