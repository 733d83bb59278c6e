/*
 * Memberless, library-restricted interface that only adds a type over InternalMarker.
 */
package o;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface VisibilityChangeInfo extends InternalMarker {
}
