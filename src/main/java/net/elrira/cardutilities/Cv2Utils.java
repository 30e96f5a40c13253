package net.elrira.cardutilities;

/**
 * Functionality is inherently null-safe
 */
public final class Cv2Utils {

    /**
     * If <code>Cv2.isValidCv2Number(cv2Number)</code> is
     * false then this returns "".<br>
     */
    public static String maskCv2(String cv2Number) {
        if (cv2Number == null) {
            return "";
        }

        // Invalid values give "" rather than a mask of their length.
        if (!Cv2.isValidCv2Number(cv2Number)) {
            return "";
        }

        return new Cv2(cv2Number).getMaskedCv2Number();
    }
    
    private Cv2Utils() { }
}
