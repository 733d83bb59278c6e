/*
 * Holds a boolean fixed at construction and can be made only through the two factories. disabled()
 * gives the same result as of(false).
 */
package common;

import androidx.annotation.RestrictTo;

final public class Flag {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Flag disabled() {
        return new Flag(false);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Flag of(boolean value) {
        return new Flag(value);
    }

    private boolean enabled;

    private Flag(boolean value) {
        enabled = value;
    }
}
