/*
 * Callback that receives a lifecycle owner and a Lifecycle.Event; it is also an EventMarker.
 */
package o;

import androidx.lifecycle.Lifecycle;

public interface LifecycleListener extends EventMarker {
    void onStateChanged(androidx.lifecycle.LifecycleOwner source, Lifecycle.Event event);
}
