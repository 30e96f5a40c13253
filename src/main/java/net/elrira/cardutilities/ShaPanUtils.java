package net.elrira.cardutilities;

import com.google.common.base.Strings;

import org.apache.commons.lang3.StringUtils;

public class ShaPanUtils {

    /**
     * Changes the SHA to
     * **** and retains the first 4 characters.
     *
     * If the string is null or empty, we return null
     * If the string is less than or equal to the 4 digits
     * then we return the same string.
     */
    public static String maskShaPan(String inputText) {
        // Null or empty input gives null, unlike the other mask helpers, which return "".
        if (Strings.isNullOrEmpty(inputText)) {
            return null;
        }
        else if (inputText.length() <= UtilsGlobals.SHA_MAX_MASK) {
            // Strings up to SHA_MAX_MASK characters are returned unmasked.
            return inputText;
        }
        else {
            return replaceSha(inputText);
        }
    }

    private static String replaceSha(String inputText) {
        String targetString = inputText.substring(0, UtilsGlobals.PLAIN_PREFIX);
        // The output keeps the input length: a 40-character hash becomes 4 plain characters
        // followed by 36 asterisks.
        String restString = StringUtils.repeat('*', inputText.length() -
                UtilsGlobals.PLAIN_PREFIX);
        return targetString + restString;
    }
}
