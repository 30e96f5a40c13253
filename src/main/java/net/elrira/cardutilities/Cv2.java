package net.elrira.cardutilities;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds a card verification number; toString masks it so it does not appear in logs.
 */
public final class Cv2 {

    /**
     * The shortest cv2 number we would expect
     */
    private static final int MIN_LENGTH_CV2 = 3;
    
    /**
     * The longest cv2 number we would expect
     */
    private static final int MAX_LENGTH_CV2 = 4;

    /**
     * The cv2 string this utility works on. Not null
     */
    private final String cv2Number;

    /**
     * Returns false for null, non-numeric or wrongly sized values.
     */
    public static boolean isValidCv2Number(String cv2Number) {
        // StringUtils.isNumeric returns false for null and for the empty string, so this method
        // never throws.
        if (!StringUtils.isNumeric(cv2Number)) {
            return false;
        }
        int length = cv2Number.length();
        return length >= MIN_LENGTH_CV2 && length <= MAX_LENGTH_CV2;
    }

    /**
     * @param cv2Number not null. Must be 3 or 4 digits long and only consist
     *                  of digits
     */
    public Cv2(@Nonnull String cv2Number) {
        // The constructor does not validate; callers should check isValidCv2Number first.
        this.cv2Number = cv2Number;
    }

    public String getCv2Number() {
        return cv2Number;
    }
    
    public String getMaskedCv2Number() {
        // The mask keeps the length, so "123" becomes "***" and "1234" becomes "****".
        return StringUtils.repeat("*", cv2Number.length());
    }
    
    @Override
    public String toString() {
        return getMaskedCv2Number();
    }
}
