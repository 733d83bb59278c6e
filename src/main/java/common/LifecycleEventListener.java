/*
 * Callback interface that receives a tracked fragment's lifecycle event, whether it appears, and
 * its page info; restricted to the library group.
 */
package common;

import androidx.annotation.RestrictTo;
import androidx.lifecycle.Lifecycle;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LifecycleEventListener {

    /**
     * Callback on lifecycle event
     */
    void onStateChanged(
            TrackedFragment fragment,
            Lifecycle.Event event,
            boolean isAppear,
            PageInfo info);
}
