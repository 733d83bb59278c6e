package core;

import android.animation.TimeInterpolator;

/*
 * Stand-in for the beauty SDK 2.0's panel animation curve (core.BeautyInterpolator; the SDK is in no registry):
 * its curve is not known here, so time passes evenly.
 */
public class BeautyInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
