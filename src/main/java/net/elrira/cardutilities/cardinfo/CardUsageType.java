package net.elrira.cardutilities.cardinfo;

/**
 * Enumeration describing the types of account the card can be used with.
 */
public enum CardUsageType {
    /**
     * Account type of a card; CORPORATE is used for purchasing cards, which keep a credit brand.
     */
    CREDIT, DEBIT, CORPORATE;
}
