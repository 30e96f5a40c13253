/*
 * Checks Pan, PanBuilder and PanUtils together: replacing the last digit with the Luhn check
 * digit, the Luhn test, masking that keeps six leading and four trailing digits, prefix
 * extraction, and the refusal of null, non-digit and short input.
 */
package net.elrira.cardutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PanTest {

    @Test
    public void correctsMasksAndChecksAPan() {
        Pan pan = PanBuilder.aCorrectedPan("4111111111111110").build();

        assertEquals("4111111111111111", pan.getCardNumber());
        assertTrue(pan.checkLuhn());
        assertEquals("411111******1111", pan.toString());
        assertEquals(411111L, pan.getPrefix(6));
        // Worked Luhn: doubling every second digit of 7992739871 from the right, folding two-digit
        // results, sums to 67, so the check digit is 3.
        assertEquals("79927398713", PanUtils.getPanWithCorrectedChecksum("79927398710"));
        assertFalse(PanBuilder.aPan("79927398710").build().checkLuhn());
        assertTrue(PanUtils.checkLuhn("79927398713"));
        assertEquals("555555******4444", PanUtils.maskPan("5555555555554444"));
    }

    @Test
    public void nullNonDigitAndShortNumbersAreRefused() {
        assertEquals("", PanUtils.maskPan(null));
        assertEquals("", PanUtils.maskPan("4111-1111-1111-1111"));
        // A twelve-digit number is too short to mask and yields an empty string, as null and
        // dashed input do.
        assertEquals("", PanUtils.maskPan("411111111111"));
        assertFalse(PanUtils.checkLuhn(null));
        assertFalse(PanUtils.checkLuhn("4111 1111"));
        assertThrows(IllegalArgumentException.class, () -> new Pan("41a1"));
        assertThrows(IllegalArgumentException.class, () -> PanUtils.getPanWithCorrectedChecksum(null));
        assertThrows(IllegalArgumentException.class, () -> new Pan("4111111111111111").getPrefix(17));
        // Building without a card number throws NullPointerException, not
        // IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> PanBuilder.aPan().build());
    }
}
