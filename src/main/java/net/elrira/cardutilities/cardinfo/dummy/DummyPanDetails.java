/*
 * Read-only view of the brand, usage and issuer country that DummyPanDecoder recovers from a dummy
 * PAN.
 */
package net.elrira.cardutilities.cardinfo.dummy;

import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.Country;

public interface DummyPanDetails {

    CardBrand getCardBrand();

    CardUsageType getCardUsageType();

    Country getIssuerCountry();
}
