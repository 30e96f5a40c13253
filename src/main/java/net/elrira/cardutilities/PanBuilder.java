/*
 * Collects a card number and an optional flag to fix the checksum, then build() creates a Pan and,
 * when the flag is set, replaces it with the Luhn-corrected copy. The builder is mutable, and
 * build() may be called repeatedly with the same settings.
 */
package net.elrira.cardutilities;

import com.google.common.base.Preconditions;

/**
 * Builder class for Pan objects
 */
public class PanBuilder {

    private String cardNumber;

    /**
     * False by default, so aPan builders keep the number as given even if it fails Luhn.
     */
    private boolean fixChecksumIfNecessary;

    public static PanBuilder aPan() {
        return new PanBuilder();
    }

    public static PanBuilder aPan(String cardNumber) {
        return new PanBuilder().withCardNumber(cardNumber);
    }

    public static PanBuilder aCorrectedPan(String cardNumber) {
        return new PanBuilder().withCardNumber(cardNumber)
                .fixingChecksumIfNecessary();
    }

    private PanBuilder() { }

    public PanBuilder withCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public PanBuilder fixingChecksumIfNecessary() {
        fixChecksumIfNecessary = true;
        return this;
    }

    /**
     *
     * @throws NullPointerException if card number is not set
     * @throws IllegalArgumentException is the card number is not valid.
     * @see Pan#isValidCardNumber(String)
     */
    public Pan build() {
        // A missing number fails here with NullPointerException, before Pan's own validation runs.
        Preconditions.checkNotNull(cardNumber, "card number must be set");
        Pan pan = new Pan(cardNumber);

        if (fixChecksumIfNecessary) {
            // Runs only after the constructor has accepted the digits.
            pan = pan.withCorrectedChecksum();
        }

        return pan;
    }
}
