/*
 * Sets a view's transition visibility, deferring to the superclass on API 28 and otherwise calling
 * the View method until it first throws NoSuchMethodError.
 */
package o;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

class TransitionVisibilityImpl extends BoundsImpl {
    private static boolean transitionVisibilityAvailable = true;

    TransitionVisibilityImpl() {
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, visibility);
        } else if (transitionVisibilityAvailable) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                // The method is missing on this device; stop trying it.
                transitionVisibilityAvailable = false;
            }
        }
    }
}
