/*
 * Checks that Cv2 accepts only three or four digits, that masking turns each digit into an
 * asterisk, and that anything invalid masks to an empty string.
 */
package net.elrira.cardutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Cv2Test {

    @Test
    public void validatesAndMasksCv2Numbers() {
        assertTrue(Cv2.isValidCv2Number("123"));
        assertTrue(Cv2.isValidCv2Number("1234"));
        assertEquals("***", new Cv2("123").toString());
        assertEquals("****", Cv2Utils.maskCv2("1234"));
    }

    @Test
    public void invalidCv2NumbersAreNotMasked() {
        for (String invalid : new String[] {null, "", "12", "12345", "12a"}) {
            // The value itself is the assertion message, so a failure names the input; a null
            // message is allowed.
            assertFalse(invalid, Cv2.isValidCv2Number(invalid));
            assertEquals(invalid, "", Cv2Utils.maskCv2(invalid));
        }
    }
}
