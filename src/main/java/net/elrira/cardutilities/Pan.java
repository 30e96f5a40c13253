package net.elrira.cardutilities;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;

/**
 * Wraps a digit-only card number; toString shows only the masked form.
 */
public final class Pan {

    private static final int MIN_LENGTH_PAN = 13;

    private static final int NUMBER_OF_LEADING_DIGITS_TO_REVEAL_IN_MASK = 6;

    private static final int NUMBER_OF_TRAILING_DIGITS_TO_REVEAL_IN_MASK = 4;

    private static final int MASK_STRING_LENGTH = 16;

    /**
     * Entry i is the Luhn value of doubling digit i: doubled minus 9 when over 9, so 7 gives
     * 14-9=5.
     */
    private static final int[] DOUBLED_VALUES = {0, 2, 4, 6, 8, 1, 3, 5, 7, 9};

    /**
     * Entry r is the check digit that brings a sum with remainder r up to a multiple of 10;
     * remainder 3 needs 7.
     */
    private static final char[] CHECKSUM_DIGITS_FOR_REMAINDERS = {
            '0', '9', '8', '7', '6', '5', '4', '3', '2', '1'
    };

    /**
     * The Pan string this utility works on. Not null.
     */
    private final String cardNumber;

    /**
     * @param cardNumber must only consist of digits
     */
    public static boolean isValidCardNumber(String cardNumber) {
        // Only digits are checked, not length, so short numbers pass here and are rejected by
        // getMaskedPan.
        return StringUtils.isNumeric(cardNumber);
    }

    /**
     * @param cardNumber
     *            not null
     * @throws IllegalArgumentException
     *             If cardNumber is invalid.
     * @see Pan#isValidCardNumber(String)
     */
    public Pan(String cardNumber) {
        if (!isValidCardNumber(cardNumber)) {
            throw new IllegalArgumentException("Invalid card number");
        }

        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getLength() {
        return cardNumber.length();
    }

    /**
     * Returns the number represented by the first x (prefixLength)
     * characters
     *
     * @param prefixLength must not be more digits than this pan has
     * @throws IllegalArgumentException if more digits than the length of this
     *                                  pan has are requested
     */
    public long getPrefix(int prefixLength) {
        Preconditions.checkArgument(
                prefixLength > 0 && prefixLength <= cardNumber.length(),
                "Invalid prefix length: " + prefixLength);
        // Long.parseLong overflows for prefixes longer than 18 digits.
        return Long.parseLong(cardNumber.substring(0, prefixLength));
    }

    /**
     * Returns the first digits (set in
     * <code>NUMBER_OF_LEADING_DIGITS_TO_REVEAL_IN_MASK</code>)
     * followed by asterixes to mask the mid digits and the last digits (set in
     * <code>NUMBER_OF_TRAILING_DIGITS_TO_REVEAL_IN_MASK</code>) of the
     * card number. The result is always <code>MASK_STRING_LENGTH</code> long.
     * <p>
     * If the card number is shorter than <code>MIN_LENGTH_PAN</code> then
     * this returns "".</p>
     */
    public String getMaskedPan() {

        // Unreachable for a constructed Pan, since the empty string fails isValidCardNumber.
        if (!org.springframework.util.StringUtils.hasLength(cardNumber)) {
            return "";
        }

        int cardLength = cardNumber.length();

        if (cardLength < MIN_LENGTH_PAN) {
            return "";
        }

        String cardStart = cardNumber.substring(0,
                NUMBER_OF_LEADING_DIGITS_TO_REVEAL_IN_MASK);

        // The output is always 16 long whatever the card length, so the masked middle does not
        // show the true number of hidden digits.
        String cardEnd = cardNumber.substring(
                cardLength - NUMBER_OF_TRAILING_DIGITS_TO_REVEAL_IN_MASK,
                cardLength);

        int maskLength = MASK_STRING_LENGTH
                - NUMBER_OF_LEADING_DIGITS_TO_REVEAL_IN_MASK
                - NUMBER_OF_TRAILING_DIGITS_TO_REVEAL_IN_MASK;

        String mask = StringUtils.repeat("*", maskLength);

        return String.format("%s%s%s", cardStart, mask, cardEnd);
    }

    /**
     * Returns true if the card number passes the Luhn check.
     */
    public boolean checkLuhn() {
        int count = calculatePanChecksum();
        return count % 10 == 0;
    }

    /**
     * When calculating the checksum, digits are doubled and subtotalled. If a
     * doubled subtotal is higher than 9 it has 9 subtracted from it. <p>
     * <p>
     * When it is correct, this subtotal will be cleanly divisible by 10.
     *<p>
     * If the checksum is already correct then pan is returned unchanged.
     *<p>
     * Otherwise a new Pan is returned, this new Pan has a checksum digit
     * that is correct for the Pan's other digits.
     */
    public Pan withCorrectedChecksum() {
        if (checkLuhn()) {
            return this;
        }

        // Zeroing the check digit first means the sum comes only from the other digits, because
        // position 0 from the right is never doubled.
        Pan zeroChecksumPan = withChecksumDigit('0');
        int checksum = zeroChecksumPan.calculatePanChecksum();
        int remainder = checksum % 10;
        // With the other digits summing to 23, remainder 3 selects '7', giving 30.
        return zeroChecksumPan.withChecksumDigit(CHECKSUM_DIGITS_FOR_REMAINDERS[remainder]);
    }

    /**
     * The card number is masked by replacing the mid digits with asterixes.
     * <p>
     * Specifically, the first
     * <code>NUMBER_OF_LEADING_DIGITS_TO_REVEAL_IN_MASK</code> and last
     * <code>NUMBER_OF_TRAILING_DIGITS_TO_REVEAL_IN_MASK</code>
     * digits are visible.
     *
     * @see <a href="https://en.wikipedia.org/wiki/Payment_card_number">
     * https://en.wikipedia.org/wiki/Payment_card_number
     * </a>
     */
    @Override
    public String toString() {
        return getMaskedPan();
    }

    /**
     * @return the Luhn sum, divisible by 10 if the card number passes the checksum
     * @throws IllegalArgumentException If there are non-digits in the card number.
     */
    private int calculatePanChecksum() {
        char[] digits = cardNumber.toCharArray();
        int count = 0;
        boolean doubleNextDigit = false;

        // Doubling starts from the second digit from the right, so the check digit itself is added
        // undoubled.
        for (int i = digits.length -1; i >= 0; i--) {
            char currentChar = digits[i];
            if (!Character.isDigit(currentChar)) {
                throw new IllegalArgumentException("Card number contains "
                        + "non-digit: " + currentChar);
            }
            int value = currentChar - '0';

            if (doubleNextDigit) {
                count += DOUBLED_VALUES[value];
            } else {
                count += value;
            }

            doubleNextDigit = !doubleNextDigit;
        }
        return count;
    }

    /**
     * Given the new character checksumDigit, a new Pan is returned with that
     * new checksum.
     *
     * If the original Pan's checksum digit already is checksumDigit,
     * the original pan is returned
     *
     * @param checksumDigit must be a digit
     * @throws IllegalArgumentException If checksumDigit is not a digit
     */
    private Pan withChecksumDigit(char checksumDigit) {
        // Luhn correction relies on a last digit existing; the constructor guarantees at least
        // one.
        Preconditions.checkArgument(Character.isDigit(checksumDigit),
                "Not a digit: " + checksumDigit);
        char[] digits = cardNumber.toCharArray();
        char existingChecksumDigit = digits[digits.length -1];

        // Returning this avoids a new object when the digit already matches.
        if (existingChecksumDigit == checksumDigit) {
            return this;
        }

        digits[digits.length -1] = checksumDigit;
        String newCardNumber = new String(digits);

        // Constructing through the public constructor revalidates the new number.
        return new Pan(newCardNumber);
    }
}
