/*
 * Sets and reads a view's transition alpha, switching to plain alpha once the transition-alpha
 * methods throw NoSuchMethodError; one static flag, shared by both methods and every instance,
 * records that failure.
 */
package o;

import android.annotation.SuppressLint;
import android.view.View;

class AlphaImpl extends BaseViewImpl {
    /**
     * Once false it stays false, so later calls skip the try entirely.
     */
    private static boolean transitionAlphaAvailable = true;

    AlphaImpl() {
    }

    @Override
    @SuppressLint({"NewApi"})
    public void setTransitionAlpha(View view, float alpha) {
        if (transitionAlphaAvailable) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                // The method is missing on this device; use the plain alpha from now on.
                transitionAlphaAvailable = false;
            }
        }
        // Also reached right after a failed try, so the call that first fails still applies the
        // alpha.
        view.setAlpha(alpha);
    }

    @Override
    @SuppressLint({"NewApi"})
    public float getTransitionAlpha(View view) {
        if (transitionAlphaAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    public void clearAlpha(View view) {
    }

    @Override
    public void saveAlpha(View view) {
    }
}
