/*
 * Builds three looping scale animators, each writing its current value into its own slot of
 * scaleFloats and calling invalidateSelf so the new scale is picked up; the animators are started
 * before being returned.
 */
package o;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class PulseAnimations extends BaseIndicator {

    @Override
    public List<Animator> onCreateAnimators() {
        final List<Animator> animations = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each cycle shrinks to 30% and back to full size over 900 ms, repeating forever.
            ValueAnimator scaleAnimation = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnimation.setDuration(900);
            scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);
            // The middle slot starts at once and the outer two 250 ms later, so the pulse runs
            // from the center outward.
            scaleAnimation.setStartDelay((new long[]{250, 0, 250})[i]);
            final int index = i;
            scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    PulseAnimations.this.scaleFloats[index] = (float) valueAnimator.getAnimatedValue();
                    PulseAnimations.this.invalidateSelf();
                }
            });
            scaleAnimation.start();
            animations.add(scaleAnimation);
        }
        return animations;
    }
}
