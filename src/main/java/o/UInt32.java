/*
 * Holds an unsigned 32-bit number in an int, checked on creation, and converts it back to a long
 * without sign extension. It is written to and read from Netty ByteBufs as four bytes.
 */
package o;

import io.netty.buffer.ByteBuf;

public final class UInt32 {

    public final int value;

    private static final UInt32 ZERO = new UInt32(0);

    public static UInt32 of(long value) {
        if (value == 0L) {
            // Zero returns a shared instance while other values get new ones, so compare with
            // equals rather than ==.
            return ZERO;
        }
        // Only values from 0 to 4294967295 survive the mask unchanged, so negative or larger longs
        // fail the check.
        Preconditions.checkArgument((value & 0xFFFFFFFFL) == value);
        // Values above Integer.MAX_VALUE are stored as negative ints; for example, 4294967295
        // becomes -1.
        return new UInt32((int) (value & 0xFFFFFFFFL));
    }

    private UInt32(int value) {
        this.value = value;
    }

    public long toLong() {
        // The mask drops the sign extension, so a stored -1 reads back as 4294967295.
        return this.value & 0xFFFFFFFFL;
    }

    public void write(ByteBuf buffer) {
        buffer.writeInt(this.value);
    }

    public static UInt32 read(ByteBuf buffer) {
        // readUnsignedInt consumes four bytes and yields 0 to 4294967295, which always passes the
        // check in of.
        return of(buffer.readUnsignedInt());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        UInt32 extended = (UInt32) obj;
        return this.value == extended.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        // Prints the signed int, so values above Integer.MAX_VALUE show as negative.
        return "UInt32{" +
                +this.value +
                '}';
    }
}
