package o;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.AndroidCharacter;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

/**
 * View animation utility.
 */
public class ViewAnimators {
    /**
     * Creates and starts a float animator from fromValue to toValue.
     *
     * @param view target view
     * @param fromValue start value.
     * @param toValue end value.
     * @param duration animation duration in ms.
     * @param startDelay delay before the animation starts, in ms.
     * @param listener optional listener added to the animator.
     * @return the started animator, or null if view is null
     */
    public static ObjectAnimator createFloatAnimator(View view, int fromValue, int toValue, long duration, long startDelay, Animator.AnimatorListener listener) {
        int counter = sCounter + 53;
        sIndex = counter % 128;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (view == null) {
            sIndex = (sCounter + 21) % 128;
            return null;
        }
        float from = fromValue;
        float to = toValue;
        String next = decodeName(View.combineMeasuredStates(0, 0) + 13, Color.alpha(0) + 12, (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        String propertyName = next.intern();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, new float[]{from, to});
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        if (listener != null) {
            objectAnimator.addListener(listener);
            sCounter = (sIndex + 105) % 128;
        }
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Creates and starts a float animator from 0 to 1.
     *
     * @param view target view.
     * @param duration animation duration in ms.
     * @param startDelay delay before the animation starts, in ms.
     * @param listener optional listener added to the animator.
     * @return the started animator, or null if view is null
     */
    public static ObjectAnimator createZeroToOneAnimator(View view, long duration, long startDelay, Animator.AnimatorListener listener) {
        ObjectAnimator objectAnimator = null;
        int counter = sCounter + 19;
        sIndex = counter % 128;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (view != null) {
            int branchCounter = sCounter + 39;
            sIndex = branchCounter % 128;
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            int sign = zoomTimeout < 0L ? -1 : (zoomTimeout == 0L ? 0 : 1);
            if (branchCounter % 2 != 0) {
                int offset = ViewConfiguration.getJumpTapTimeout() << 67;
                int length = 1 % AndroidCharacter.getEastAsianWidth('b');
                String next = decodeName(offset, length, (char) (12027 >>> sign));
                String propertyName = next.intern();
                objectAnimator = ObjectAnimator.ofFloat(view, propertyName, new float[]{0.0f, 1.0f});
                objectAnimator.setDuration(duration);
                objectAnimator.setStartDelay(startDelay);
                if (listener != null) {
                    objectAnimator.addListener(listener);
                }
            } else {
                int offset = ViewConfiguration.getJumpTapTimeout() >> 16;
                int length = AndroidCharacter.getEastAsianWidth('0') + 1;
                String next2 = decodeName(offset, length, (char) (sign + 21037));
                String propertyName2 = next2.intern();
                objectAnimator = ObjectAnimator.ofFloat(view, propertyName2, new float[]{0.0f, 1.0f});
                objectAnimator.setDuration(duration);
                objectAnimator.setStartDelay(startDelay);
                if (listener != null) {
                    objectAnimator.addListener(listener);
                }
            }
            objectAnimator.start();
        }
        int exitCounter = sIndex + 55;
        sCounter = exitCounter % 128;
        if (exitCounter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return objectAnimator;
    }

    /**
     * Creates and starts a repeating animator with a linear interpolator.
     *
     * @param view target view.
     * @param duration animation duration in ms.
     * @param startDelay delay before the animation starts, in ms.
     * @param repeatCount number of repeats.
     * @param listener optional listener added to the animator.
     * @param values animation values.
     * @return the started animator, or null if view is null
     */
    public static ObjectAnimator createRepeatAnimator(View view, long duration, long startDelay, int repeatCount, Animator.AnimatorListener listener, float... values) {
        int counter = sCounter + 65;
        sIndex = counter % 128;
        if (counter % 2 != 0) {
            ((ViewAnimators) null).superHashCode();
        }
        if (view == null) {
            return null;
        }
        String next = decodeName(53 - AndroidCharacter.getMirror('0'), 8 - Color.red(0), (char) Color.red(0));
        String propertyName = next.intern();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, values);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(repeatCount);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            sIndex = (sCounter + 5) % 128;
            objectAnimator.addListener(listener);
        }
        objectAnimator.start();
        sCounter = (sIndex + 19) % 128;
        return objectAnimator;
    }

    // Counters that drive the branch choices in the methods above.
    private static int sCounter = 1;

    private static char[] sKeyChars = {};

    private static int sIndex = 0;

    private static long sKey = -4025492757473701630L;

    private static String decodeName(int offset, int length, char mask) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            sCounter = (sIndex + 91) % 128;
            chars[index] = (char) (int) (sKeyChars[offset + index] ^ index * sKey ^ mask);
        }
        String result = new String(chars);
        sIndex = (sCounter + 85) % 128;
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
