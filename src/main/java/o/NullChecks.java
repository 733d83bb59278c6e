/*
 * Static guards that return their argument unchanged, or throw NullPointerException when it is
 * null.
 */
package o;

public final class NullChecks {

    /** Throws NullPointerException when the argument is null; otherwise returns it unchanged. */
    public static <T> T checkNotNull(T instance) {
        if (instance == null) {
            throw new NullPointerException();
        }
        return instance;
    }

    /**
     * The message goes through String.valueOf, so a null message yields the text "null".
     */
    public static <T> T checkNotNull(T instance, String message) {
        if (instance == null) {
            throw new NullPointerException(String.valueOf(message));
        } else {
            return instance;
        }
    }

    /**
     * Behaves exactly like the two-argument checkNotNull.
     */
    public static <T> T requireNotNull(T instance, String message) {
        if (instance == null) {
            throw new NullPointerException(String.valueOf(message));
        } else {
            return instance;
        }
    }
}
