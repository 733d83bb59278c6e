/*
 * Holds two unsigned byte constants and tests bit 7 of an int or byte value.
 */
package o;

import common.UInt8;

public class BitFlags {
    public static final UInt8 FLAG_9 = UInt8.of(9);
    /**
     * 137 is 9 with bit 7 added (128 + 9).
     */
    public static final UInt8 FLAG_137 = UInt8.of(137);

    public static boolean isHighBitSet(int b) {
        return (b & 128) == 128;
    }

    public static boolean isHighBitSet(byte b) {
        return (b & 128) == 128;
    }
}
