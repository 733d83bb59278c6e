/*
 * Adds to BaseListener a visibility-change callback that returns a boolean.
 */
package o;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface VisibilityListener extends BaseListener {
    boolean onVisibilityChanged(boolean visible);
}
