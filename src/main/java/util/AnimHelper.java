/*
 * Each public method builds one ObjectAnimator on a single view property (rotation, horizontal
 * offset or alpha) and passes it to run, which applies timing and the optional listener and starts
 * it; nothing is kept between calls.
 */
package util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Property animations on a view: each starts after its delay and runs for its duration. */
public class AnimHelper {

    private static void run(ObjectAnimator animator, long duration, long delay, Animator.AnimatorListener listener) {
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        // A null listener is accepted and simply not added.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void rotate(View view, long duration, long delay, int repeat, Animator.AnimatorListener listener, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
        // The repeat count goes straight to setRepeatCount, so 0 plays once and 2 plays three
        // times.
        animator.setRepeatCount(repeat);
        run(animator, duration, delay, listener);
    }

    /** Moves the view horizontally from one offset to another. */
    public static void showView(View view, float fromX, float toX, long duration, long delay, Animator.AnimatorListener listener) {
        run(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX), duration, delay, listener);
    }

    public static void fadeIn(View view, long duration, long delay, Animator.AnimatorListener listener) {
        // The fade always starts from alpha 0, whatever the view's alpha was.
        run(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f), duration, delay, listener);
    }
}
