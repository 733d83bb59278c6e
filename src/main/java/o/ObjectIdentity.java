package o;

public final class ObjectIdentity {

    /**
     * Returns a string in the form {@code ClassName@hexHashCode}, or "null" for a null object.
     */
    public static String identityString(Object object) {
        // Same shape as the default Object.toString, but independent of any toString override.
        return object == null
                ? "null"
                : object.getClass().getName() + '@' + Integer.toHexString(object.hashCode());
    }
}
