/*
 * Contract for objects that supply text, restricted to library-group use.
 */
package o;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface TextProvider {
    CharSequence getText();
}
