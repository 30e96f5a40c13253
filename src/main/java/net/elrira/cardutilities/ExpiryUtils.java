package net.elrira.cardutilities;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public final class ExpiryUtils {

    public static final int CENTURY_REFERENCE = 70;

    public static final int PRE_CENTURY_REFERENCE_MOD = 2000;

    public static final int POST_CENTURY_REFERENCE_MOD = 1900;

    /**
     * Returns true if expiry (MMYY) is before the reference date's year and month
     *
     * @param expiry must be 4 digits. Not null.
     * @param referenceDate usually current date time. Not null.
     * @throws IllegalArgumentException if expiry is not 4 digits, or if expiry is non numeric.
     */
    public boolean isCardExpired(String expiry, Date referenceDate) {
        if (expiry == null || StringUtils.isBlank(expiry)) {
            throw new IllegalArgumentException("expiry string null or empty");
        }

        if (referenceDate == null) {
            throw new IllegalArgumentException("Reference date is required, null " + "was provided");
        }

        expiry = expiry.trim();

        if (!StringUtils.isNumeric(expiry)) {
            throw new IllegalArgumentException("expiry string must be numeric");
        }

        if (expiry.length() != 4) {
            throw new IllegalArgumentException("expiry string must be 4 digits");
        }

        // Only the year digits decide the century; 69 maps to 2069 and 70 to 1970.
        final int cardYear = parseExpiryDateForCentury(Integer.valueOf(expiry.substring(2, 4)));

        boolean expired = false;
        // Calendar.getInstance uses the default time zone, so the reference month can differ from
        // the caller's zone near month boundaries.
        Calendar referenceCalendar = Calendar.getInstance();

        referenceCalendar.setTime(referenceDate);

        int refYear = referenceCalendar.get(Calendar.YEAR);

        if (cardYear < refYear) {
            expired = true;
        } else if (cardYear > refYear) {
            expired = false;
        } else {
            // The month is not range-checked, so "1325" is accepted and compares as month 13.
            int cardMonth = Integer.valueOf(expiry.substring(0, 2));
            // Calendar.MONTH is zero-based, card months are 1-12
            int refMonth = referenceCalendar.get(Calendar.MONTH) + 1;

            // A card is still valid during its expiry month; 0525 is expired only from June 2025.
            if (cardMonth < refMonth) {
                expired = true;
            } else {
                expired = false;
            }
        }

        return expired;
    }

    /**
     * Takes the last 2 digits of a card expiry date and turns it into a full
     * year value by adding a century.
     *
     * @param shortYear
     *            short year (2 last digits) of a card expiry date (0 to 99
     *            inclusive)
     * @return full year value depending on shortYear
     * @throws IllegalArgumentException
     *             if shortYear is under 0 or over 99
     */
    private int parseExpiryDateForCentury(int shortYear) {
        // Years below CENTURY_REFERENCE are put in the 2000s, the rest in the 1900s.
        if (shortYear >= 0 && shortYear <= 99) {
            if (shortYear < CENTURY_REFERENCE) {
                return PRE_CENTURY_REFERENCE_MOD + shortYear;
            }
            return POST_CENTURY_REFERENCE_MOD + shortYear;
        }

        throw new IllegalArgumentException("Expected expiry year to be " + "a 2 digit value, was " + shortYear);
    }
}
