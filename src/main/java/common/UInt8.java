/*
 * Immutable wrapper for one unsigned byte, kept as a signed Java byte and read from or written to
 * Netty ByteBufs. of shares cached instances for 0 to 2 and allocates new ones otherwise, so
 * compare with equals, not ==.
 */
package common;

import io.netty.buffer.ByteBuf;
import o.Preconditions;

public final class UInt8 {

    private static final UInt8[] CACHE = {
            new UInt8((byte) 0),
            new UInt8((byte) 1),
            new UInt8((byte) 2),
    };

    private final byte value;

    private UInt8(byte value) {
        this.value = value;
    }

    public static UInt8 of(int value) {
        if (value < CACHE.length && value >= 0) {
            return CACHE[value];
        }

        // Rejects anything outside 0..255: 300 & 0xFF is 44 and -1 & 0xFF is 255, neither equal to
        // its input.
        Preconditions.checkArgument((value & 0xFF) == value);
        return new UInt8((byte) (value & 0xFF));
    }

    public int unsignedValue() {
        return value & 0xFF;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final UInt8 uInt8 = (UInt8) obj;
        if (value != uInt8.value) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the signed byte, as toString does: of(200) hashes to -56 and prints UInt8{-56},
        // while unsignedValue gives 200.
        return value;
    }

    @Override
    public String toString() {
        return "UInt8{" + value + '}';
    }

    public void writeTo(ByteBuf buf) {
        buf.writeByte(value);
    }

    public static UInt8 readFrom(ByteBuf buf) {
        return of(buf.readUnsignedByte());
    }
}
