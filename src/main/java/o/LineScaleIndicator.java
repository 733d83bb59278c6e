/*
 * Draws five vertical rounded bars and animates each bar's vertical scale from 1.0 down to 0.4 and
 * back, with start delays staggered so the bars pulse in a wave. Each animator writes its bar's
 * entry in scales and calls invalidate, and draw reads scales on the next frame.
 */
package o;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quavatro.ingkee.base.ui.view.sloading.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

public class LineScaleIndicator extends BaseIndicatorController {
    /**
     * Vertical scale factor for each bar, indexed 0 to 4; the animators write it and draw reads
     * it.
     */
    float[] scales = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The width is split into 11 units, and bar i is centred at (2i + 2)·w − w/2. Example:
        // with a width of 110, w is 10, bar 0 is centred at 15 and bar 4 at 95.
        float lineWidth = getViewWidth() / 11;
        float lineHeight = getViewHeight() / 2;
        for (int i = 0; i < 5; i++) {
            canvas.save();
            canvas.translate(((((float) (i * 2)) + 2.0f) * lineWidth) - (lineWidth / 2.0f), lineHeight);
            canvas.scale(1.0f, this.scales[i]);
            // Before scaling, each bar spans ±height/2.5 around the vertical centre, which is 80%
            // of the view height at scale 1.
            canvas.drawRoundRect(new RectF((-lineWidth) / 2.0f, (-getViewHeight()) / 2.5f, lineWidth / 2.0f, getViewHeight() / 2.5f), 5.0f, 5.0f, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        long[] delays = {100, 200, 300, 400, 500};
        for (int i = 0; i < 5; i++) {
            final int index = i;
            // Each animator repeats forever (-1) over 1000 ms, and the delays offset the bars by
            // 100 ms each; the animators are started here as well as returned.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(new float[]{1.0f, 0.4f, 1.0f});
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[index]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LineScaleIndicator.this.scales[index] = ((Float) animation.getAnimatedValue()).floatValue();
                    LineScaleIndicator.this.invalidate();
                }
            });
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }
}
