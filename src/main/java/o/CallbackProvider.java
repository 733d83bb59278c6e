/*
 * Interface for anything that can hand out its current list of ControllerCallback objects.
 */
package o;

import java.util.List;

public interface CallbackProvider {
    List<ControllerCallback> getCallbacks();
}
