package o;

public class BitFlags {
    public static final ByteValue FLAG_9 = ByteValue.of(9);
    public static final ByteValue FLAG_137 = ByteValue.of(137);

    /**
     * True when bit 7 is set: 137 passes, 9 does not.
     */
    public static boolean isHighBitSet(int b) {
        return (b & 128) == 128;
    }

    public static boolean isHighBitSet(byte b) {
        return (b & 128) == 128;
    }
}
