package core;

import android.animation.TimeInterpolator;

/*
 * The beauty panel's (2.0 tabs) panel animation curve:
 * its curve is not known here, so time passes evenly.
 */
public class BeautyInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
