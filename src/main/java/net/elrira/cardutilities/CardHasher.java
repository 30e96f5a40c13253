/*
 * Hashes strings one way: the static methods return plain SHA-1 or SHA-256 digests as Base64 or
 * hex text, and each instance returns keyed HMAC tokens over salt plus value as lowercase hex. An
 * instance keeps only an algorithm name and a key string, both set once in the constructor. Each
 * token call builds its own Mac, so no Mac is shared between calls. The static path checks the
 * input, trims it and digests it in createSha1 or createSha2, then encode picks the text form.
 */
package net.elrira.cardutilities;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.springframework.util.Assert;

public final class CardHasher {

    public enum Encoding {
        BASE64, HEX
    }

    /**
     * Used by the single-argument SHA overloads.
     */
    private static final Encoding DEFAULT_ENCODING = Encoding.BASE64;

    /**
     * HMAC algorithm used when only a key is given.
     */
    private static final String DEFAULT_HASH_ALGORITHM = "HmacSHA256";

    private final String hashAlgorithm; // i.e. HmacSHA512
    private final String macKey;

    /**
     * @param macKey not null. Must not be empty.
     */
    public CardHasher(String macKey) {
        this(DEFAULT_HASH_ALGORITHM, macKey);
    }

    /**
     * hasText also rejects whitespace-only strings such as "  ". The algorithm name is not checked
     * against the providers until the first token call, where an unknown name surfaces as a
     * RuntimeException.
     */
    public CardHasher(String hashAlgorithm, String macKey) {
        Assert.notNull(hashAlgorithm, "The hashAlgorithm can not be null");
        Assert.notNull(macKey, "The macKey can not be null");
        Assert.hasText(hashAlgorithm, "The hashAlgorithm must not be empty");
        Assert.hasText(macKey, "The macKey must not be empty");

        this.hashAlgorithm = hashAlgorithm;
        this.macKey = macKey;
    }

    /**
     * @param value not null. Should not be empty.
     */
    public static final String createSha1HashOf(String value) {
        return createSha1HashOf(value, DEFAULT_ENCODING);
    }

    /**
     * @param value not null. Should not be empty.
     */
    public static final String createSha1HashOf(String value, Encoding encoding) {
        Assert.notNull(value, "The value to be hashed with can not be null");
        Assert.hasText(value, "The value to be hashed must not be empty");

        byte[] digest = createSha1(value);
        return encode(digest, encoding);
    }

    /**
     * @param value not null. Should not be empty.
     */
    public static final String createSha2HashOf(String value) {
        return createSha2HashOf(value, DEFAULT_ENCODING);
    }

    /**
     * @param value not null. Should not be empty.
     */
    public static final String createSha2HashOf(String value, Encoding encoding) {
        Assert.notNull(value, "The value to be hashed with can not be null");
        Assert.hasText(value, "The value to be hashed must not be empty");

        byte[] digest = createSha2(value);
        return encode(digest, encoding);
    }

    /**
     * Returns null when encoding is null, since neither branch matches.
     */
    private static String encode(byte[] data, Encoding encoding) {
        if (Encoding.BASE64.equals(encoding)) {
            return toBase64(data);
        } else if (Encoding.HEX.equals(encoding)) {
            return toHexRepresentation(data);
        }
        return null;
    }

    private static String toBase64(byte[] data) {
        return DatatypeConverter.printBase64Binary(data);
    }

    /**
     * Creates a token of a salt hashed with a value
     *
     * @param value value to be hashed, not null
     * @param salt  how to salt it, not null
     * @return token of salt + value hash, lower case
     */
    public final String createTokenHashOf(String value, String salt) {
        Assert.notNull(value, "The value to be hashed can not be null");
        Assert.notNull(salt, "The salt to be hashed with can not be null");

        Assert.hasText(value, "The value to be hashed must not be empty");
        Assert.hasText(salt, "The salt to has with must not be empty");

        // The salt is prepended, so salt "ab" and value "123" give the MAC input "ab123". Unlike
        // the SHA paths, neither part is trimmed here.
        byte[] digest = createDigest(salt + value);

        return toHexRepresentation(digest);
    }

    private static byte[] createSha1(String value) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            // Trimming makes " 4111 " and "4111" hash alike. getBytes() uses the platform default
            // charset, so non-ASCII input may hash differently on another JVM.
            messageDigest.update(value.trim().getBytes());
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Unknow digest algorithm specified: SHA1", e);
        }
    }

    private static byte[] createSha2(String value) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(value.trim().getBytes());
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Unknow digest algorithm specified: SHA-256", e);
        }
    }

    private byte[] createDigest(String toHash) {
        // The key is trimmed, so whitespace around macKey does not change tokens. The key bytes
        // also use the platform default charset.
        SecretKeySpec keySpec = new SecretKeySpec(macKey.trim().getBytes(), hashAlgorithm);

        Mac mac;
        try {
            mac = Mac.getInstance(hashAlgorithm);
            mac.init(keySpec);
            return mac.doFinal(toHash.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Unknow hash algorithm specified: " + hashAlgorithm, e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Invalid mac key for specified algorithm: " + hashAlgorithm, e);
        }
    }

    /**
     * Each byte becomes exactly two lowercase hex characters, with Formatter mapping a negative
     * byte such as -1 to "ff". A 32-byte HmacSHA256 result therefore gives 64 characters.
     */
    private static String toHexRepresentation(byte[] digest) {
        StringBuffer buffer = new StringBuffer();
        for (byte b : digest) {
            buffer.append(String.format("%02x", b));
        }
        return buffer.toString();
    }
}
