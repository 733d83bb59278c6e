/*
 * Equality, hashing and toString all delegate to the wrapped object; instances come only from
 * wrap, which returns null for a null input instead of a wrapper.
 */
package o;

/**
 * Wraps a display cutout object with value-based equality.
 */
public final class DisplayCutoutCompat {
    private final Object value;

    /*
     * @param displayCutout the wrapped cutout object.
     */
    private DisplayCutoutCompat(Object displayCutout) {
        value = displayCutout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DisplayCutoutCompat that = (DisplayCutoutCompat) o;
        // Only wrap calls the private constructor and it never passes null, so the null branches
        // cannot fire for instances made by wrap.
        return value == null ? that.value == null : value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat" + "{" + value + "}";
    }

    static DisplayCutoutCompat wrap(Object displayCutout) {
        return displayCutout == null ? null : new DisplayCutoutCompat(displayCutout);
    }
}
