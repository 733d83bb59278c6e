/*
 * Exposes a MediaControllerImpl through a getter limited to the library group.
 */
package app;

import androidx.annotation.RestrictTo;

public interface MediaControllerProvider<T> {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    MediaControllerImpl getController();
}
