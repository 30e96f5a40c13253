/*
 * Checks that maskShaPan keeps the first four characters and stars the rest, leaves a
 * four-character value as is, and returns null for an empty one.
 */
package net.elrira.cardutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ShaPanUtilsTest {

    @Test
    public void keepsTheFirstFourCharactersOfAHashedPan() {
        assertEquals("a999************************************",
                ShaPanUtils.maskShaPan("a9993e364706816aba3e25717850c26c9cd0d89d"));
        assertEquals("a999", ShaPanUtils.maskShaPan("a999"));
        assertNull(ShaPanUtils.maskShaPan(""));
    }
}
