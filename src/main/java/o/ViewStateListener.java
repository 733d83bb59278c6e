/*
 * Callback for a changed view and for a change in enabled state.
 */
package o;

import android.view.View;

public interface ViewStateListener {

  void onViewChanged(View view);

  void onEnabledChanged(boolean visible);

}
