/*
 * Null-tolerant equality and hash helpers, plus a non-null check.
 */
package common;

public final class ObjectUtils {
    public static boolean equal(final Object o, final Object o2) {
        return (o == null) ? (o2 == null) : o.equals(o2);
    }
    
    public static int hashCodeOf(final Object o) {
        return (o == null) ? 0 : o.hashCode();
    }
    
    /**
     * throw null raises a NullPointerException with no message.
     */
    public static <T> T requireNonNull(final T t) {
        if (t == null) {
            throw null;
        }
        return t;
    }
}
