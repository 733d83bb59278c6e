/*
 * Turns bytes into a lowercase hexadecimal string, two characters per byte.
 */
package o;

public class HexEncoder {
    private static final char[] DIGITS = {};

    public static String encode(byte[] data) {
        return new String(toChars(data));
    }

    private static char[] toChars(byte[] data) {
        // the digit table is empty: the digits are computed instead
        return toChars(data, DIGITS.length > 0 ? DIGITS : computedDigits());
    }

    private static char[] computedDigits() {
        char[] digits = new char[16];
        for (int i = 0; i < 16; i++) {
            digits[i] = Character.forDigit(i, 16);
        }
        return digits;
    }

    private static char[] toChars(byte[] data, char[] digits) {
        int l = data.length;
        // The output is twice the input length. For byte 0x3C the high nibble 3 and the low nibble
        // 12 give "3c", and byte -1 masks to 15 and 15, giving "ff".
        char[] out = new char[l << 1];
        int i = 0;
        int j = 0;
        while (i < l) {
            int next = j + 1;
            out[j] = digits[(data[i] & 240) >>> 4];
            j = next + 1;
            out[next] = digits[data[i] & 15];
            i++;
        }
        return out;
    }
}
