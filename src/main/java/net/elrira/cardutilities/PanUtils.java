package net.elrira.cardutilities;

import javax.annotation.Nullable;

/**
 * Functionality is inherently null-safe
 */
public final class PanUtils {

    /**
     * If <code>Pan.isValidCardNumber(cardNumber)</code> is
     * false then this returns "".<br>
     */
    public static String maskPan(@Nullable String cardNumber) {
        // isValidCardNumber already rejects null; this check states the null contract explicitly.
        if (cardNumber == null) {
            return "";
        }

        if (!Pan.isValidCardNumber(cardNumber)) {
            return "";
        }

        // A valid but short number still gives "" through getMaskedPan.
        return new Pan(cardNumber).getMaskedPan();
    }

    /**
     * If <code>Pan.isValidCardNumber(cardNumber)</code> is
     * false then this returns <code>false</code>.
     */
    public static boolean checkLuhn(@Nullable String cardNumber) {
        if (cardNumber == null) {
            return false;
        }

        if (!Pan.isValidCardNumber(cardNumber)) {
            return false;
        }

        return new Pan(cardNumber).checkLuhn();
    }

    /**
     * If <code>Pan.isValidCardNumber(cardNumber)</code> is
     * false then this throws an <code>IllegalArgumentException</code>.
     */
    public static String getPanWithCorrectedChecksum(String cardNumber) {
        // This method is not null-safe: null or non-digit input throws IllegalArgumentException
        // from the Pan constructor.
        return new Pan(cardNumber).withCorrectedChecksum().getCardNumber();
    }

    private PanUtils() { }
}
