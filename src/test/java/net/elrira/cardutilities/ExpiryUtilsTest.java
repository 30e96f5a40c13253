/*
 * Checks ExpiryUtils against a fixed date in mid-May 2025: an MMYY expiry stays valid through its
 * whole month, two-digit years from 70 up mean the 1900s, and malformed input or a null date
 * throws.
 */
package net.elrira.cardutilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ExpiryUtilsTest {

    private final ExpiryUtils expiryUtils = new ExpiryUtils();

    /**
     * Calendar months are zero-based, hence the MAY constant; the date is midnight in the default
     * time zone.
     */
    private final Date may2025 = new GregorianCalendar(2025, Calendar.MAY, 15).getTime();

    @Test
    public void cardIsValidUntilTheEndOfItsExpiryMonth() {
        assertTrue(expiryUtils.isCardExpired("0425", may2025));
        assertFalse(expiryUtils.isCardExpired("0525", may2025));
        // Surrounding spaces are trimmed before parsing.
        assertFalse(expiryUtils.isCardExpired(" 0625 ", may2025));
        assertTrue(expiryUtils.isCardExpired("1224", may2025));
        assertFalse(expiryUtils.isCardExpired("0126", may2025));
    }

    @Test
    public void yearsFromSeventyBelongToTheLastCentury() {
        // 69 maps to 2069, still ahead; 70 maps to 1970, long past.
        assertFalse(expiryUtils.isCardExpired("0169", may2025));
        assertTrue(expiryUtils.isCardExpired("1270", may2025));
    }

    @Test
    public void malformedExpiryOrMissingDateIsRefused() {
        // Null, blank, non-digit, three-character and five-character strings all throw.
        for (String expiry : new String[] {null, " ", "12a5", "125", "01255"}) {
            assertThrows(expiry, IllegalArgumentException.class, () -> expiryUtils.isCardExpired(expiry, may2025));
        }
        assertThrows(IllegalArgumentException.class, () -> expiryUtils.isCardExpired("0525", null));
    }
}
