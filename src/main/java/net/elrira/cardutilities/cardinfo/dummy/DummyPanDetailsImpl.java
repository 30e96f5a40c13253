/*
 * Mutable holder behind DummyPanDetails. DummyPanDecoder fills it through the setters and hands it
 * out as the read-only interface. Fields stay null until set, and the setters accept null without
 * checks.
 */
package net.elrira.cardutilities.cardinfo.dummy;

import net.elrira.cardutilities.cardinfo.CardBrand;
import net.elrira.cardutilities.cardinfo.CardUsageType;
import net.elrira.cardutilities.cardinfo.Country;

public class DummyPanDetailsImpl implements DummyPanDetails {

    private CardBrand cardBrand;

    private CardUsageType cardUsageType;

    private Country issuerCountry;

    @Override
    public CardBrand getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(CardBrand cardBrand) {
        this.cardBrand = cardBrand;
    }

    @Override
    public CardUsageType getCardUsageType() {
        return cardUsageType;
    }

    public void setCardUsageType(CardUsageType cardUsageType) {
        this.cardUsageType = cardUsageType;
    }

    @Override
    public Country getIssuerCountry() {
        return issuerCountry;
    }

    /**
     * Receives whatever Country.findFromIsoNumericCode returns for the three decoded country
     * digits.
     */
    public void setIssuerCountry(Country issuerCountry) {
        this.issuerCountry = issuerCountry;
    }
}
