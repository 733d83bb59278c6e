package o;

public final class NullChecks {
    /**
     * Throws NullPointerException with errorMessage when target is null; otherwise it does
     * nothing.
     */
    public static void checkNotNull(Object target, String errorMessage) {
        if (target == null) {
            throw new NullPointerException(errorMessage);
        }
    }
}
