/*
 * Immutable wrapper for a long treated as an unsigned 64-bit value, with value equality and a
 * shared ZERO instance.
 */
package o;

/** 无符号 64 位整型 */
public final class UInt64 {
    private static final UInt64 ZERO = new UInt64(0);
    public final long value;
    private UInt64(long value) { this.value = value; }
    public static UInt64 of(long value) {
        // of(0) returns this shared instance.
        if (value == 0L) return ZERO;
        Preconditions.checkArgument((~0L & value) == value);
        return new UInt64(value);

    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UInt64.class != o.getClass()) return false;

        UInt64 uInt64 = (UInt64) o;

        return value == uInt64.value;
    }

    @Override public int hashCode() {
        // Keeps only the low 32 bits, so values that differ only in their high bits share a hash.
        return (int) value;
    }

    @Override public String toString() {
        return "UInt64{" + value + "}";
    }
}
