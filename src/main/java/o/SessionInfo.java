/*
 * Session contract exposing a name, indexed items, and status as value and LiveData.
 */
package o;

import androidx.annotation.RestrictTo;
import androidx.lifecycle.LiveData;

public interface SessionInfo {
    int getItemAt(int i);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    String getName();

    LiveData<SessionStatus> observeStatus();

    int getStatus();
}
