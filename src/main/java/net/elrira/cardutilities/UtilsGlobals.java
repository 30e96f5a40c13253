package net.elrira.cardutilities;

/**
 * Global Constants
 */
public final class UtilsGlobals {
    /**
     * The maximum number of plain text characters we allow
     */
    public static final int PLAIN_PREFIX = 4;

    /**
     * The maximum number of characters allowed for Sha Mask
     */
    public static final int SHA_MAX_MASK = 4;
}
