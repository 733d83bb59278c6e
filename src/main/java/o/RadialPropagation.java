/*
 * Delays each view's share of a visibility transition in proportion to its distance from the
 * epicenter, or from the scene root's center when no epicenter is set, measured against the root's
 * diagonal.
 */
package o;

import android.graphics.Rect;
import android.view.ViewGroup;

public class RadialPropagation extends androidx.transition.VisibilityPropagation {

    private float speedFactor = 3f;

    @Override
    public long getStartDelay(ViewGroup sceneRoot, androidx.transition.Transition transition, androidx.transition.TransitionValues startValues, androidx.transition.TransitionValues endValues) {
        if (startValues == null && endValues == null) {
            return 0;
        }
        int direction = 1;
        androidx.transition.TransitionValues viewValues;
        // A missing end state, or a view visible at the start (visibility 0), is treated as
        // disappearing, so its delay is negated.
        if (endValues == null || getViewVisibility(startValues) == 0) {
            direction = -1;
            viewValues = startValues;
        } else {
            viewValues = endValues;
        }
        int viewX = getViewX(viewValues);
        int viewY = getViewY(viewValues);
        Rect epicenter = transition.getEpicenter();
        int endX, endY;
        if (epicenter != null) {
            endX = epicenter.centerX();
            endY = epicenter.centerY();
        } else {
            int[] loc = new int[2];
            sceneRoot.getLocationOnScreen(loc);
            // Integer division halves the width and height before the float translation is added.
            endX = Math.round(loc[0] + sceneRoot.getWidth() / 2 + sceneRoot.getTranslationX());
            endY = Math.round(loc[1] + sceneRoot.getHeight() / 2 + sceneRoot.getTranslationY());
        }
        // Example: a view 300 px from the center of a 600 by 800 root has a diagonal of 1000,
        // giving a fraction of 0.3.
        float fraction = distance(viewX, viewY, endX, endY) / distance(0, 0, sceneRoot.getWidth(), sceneRoot.getHeight());
        long duration = transition.getDuration();
        // A negative duration means none was set on the transition, so 300 ms is used.
        if (duration < 0) {
            duration = 300;
        }


        // With 300 ms, speedFactor 3 and fraction 0.3, the delay is 300 / 3 * 0.3 = 30 ms.
        return (Math.round(direction * duration / speedFactor * fraction));
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        return (float) Math.sqrt((x * x) + (y * y));
    }
}
