/*
 * Builds five endlessly repeating animators, one per item, each taking a scale from 1.0 down to
 * 0.3 and back over 900 ms. Every update writes the value into scaleFloats at its own index and
 * invalidates the drawable so it redraws. The animators are already running when the list is
 * returned, and scaleFloats needs at least five entries.
 */
package o;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class PulsingIndicator extends BaseIndicator {

    @Override
    public List<Animator> onCreateAnimators() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 5; i++) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
            ofFloat.setDuration(900L);
            ofFloat.setRepeatCount(-1);
            // Delays of 500, 250, 0, 250 and 500 ms make the middle item pulse first, with the
            // wave spreading out to both ends.
            ofFloat.setStartDelay(new long[]{500, 250, 0, 250, 500}[i]);
            final int index = i;
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    PulsingIndicator.this.scaleFloats[index] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    PulsingIndicator.this.invalidateSelf();
                }
            });
            ofFloat.start();
            arrayList.add(ofFloat);
        }
        return arrayList;
    }
}
