/*
 * Checks CardHasher's SHA-1 and SHA-256 digests in their default Base64 and their hex encodings,
 * its salted HMAC token, and its refusal of blank input.
 */
package net.elrira.cardutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import net.elrira.cardutilities.CardHasher.Encoding;

import org.junit.Test;

public class CardHasherTest {

    @Test
    public void hashesInBase64OrHex() {
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", CardHasher.createSha1HashOf("abc"));
        // The padded input gives the same digest as "abc" above, since this hex and that Base64
        // string are one SHA-1 value, so the input is trimmed before hashing.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CardHasher.createSha1HashOf(" abc ", Encoding.HEX));
        assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=", CardHasher.createSha2HashOf("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                CardHasher.createSha2HashOf("abc", Encoding.HEX));
    }

    @Test
    public void tokenIsTheHmacOfSaltAndValue() {
        // RFC 4231, test case 2
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                new CardHasher(" Jefe ").createTokenHashOf("for nothing?", "what do ya want "));
    }

    @Test
    public void emptyKeysAndValuesAreRefused() {
        // Blank keys and empty or null values all throw IllegalArgumentException rather than
        // hashing nothing.
        assertThrows(IllegalArgumentException.class, () -> new CardHasher(" "));
        assertThrows(IllegalArgumentException.class, () -> CardHasher.createSha1HashOf(""));
        assertThrows(IllegalArgumentException.class, () -> CardHasher.createSha2HashOf(null));
        assertThrows(IllegalArgumentException.class,
                () -> new CardHasher("key").createTokenHashOf("4111111111111111", ""));
    }
}
