/*
 * Callback reporting that an inner view moved by dx and dy.
 */
package o;

import android.view.View;

public interface ViewMoveListener {
    public void onMove(View innerView, float dx, float dy);
}
