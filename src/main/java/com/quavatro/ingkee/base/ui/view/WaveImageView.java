/*
 * ImageView that draws two expanding, fading circles behind its image. Two infinite ValueAnimators
 * each produce a 0..1 value, and the second begins 900 ms after the first. Each update listener
 * maps the value to a radius between minRadius and maxRadius and to a colour fading from
 * startColor toward zero, then invalidates. onSizeChanged sets the centre and radii, inflation
 * starts both animators, and detaching cancels them while remembering whether to restart them on
 * reattach.
 */
package com.quavatro.ingkee.base.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class WaveImageView extends ImageView {
    private PointF          center;

    private ValueAnimator firstAnimator;
    private ValueAnimator secondAnimator;

    private float firstRadius;
    private float secondRadius;

    private Paint           firstPaint;
    private Paint           secondPaint;
    private float           maxRadius;
    private float           minRadius;

    private int             startColor;
    private int             duration;
    private int             secondDelay;
    private float           ratio;
    private boolean         resumeOnAttach;

    public WaveImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.duration = 1800;
        this.secondDelay = 900;
        // Fraction of maxRadius where each circle starts; for example, a maxRadius of 100 gives a
        // minRadius of 12.
        this.ratio = 0.12f;
        this.startColor = Color.parseColor("#ccffffff");
        this.firstPaint = null;
        this.secondPaint = null;
        maxRadius = 0f;
        minRadius = 0f;

        initAnimators();
    }

    private void initAnimators() {
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SCREEN mode lightens what is underneath rather than covering it.
        firstPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        // A single value animates from 0 to it, so the animated value runs 0..1 over 1800 ms.
        firstAnimator = ValueAnimator.ofFloat(1).setDuration(duration);
        // A factor of 0.4 gives the curve t^0.8, which is slightly faster at the start than at the
        // end.
        firstAnimator.setInterpolator(new AccelerateInterpolator(0.4f));
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstAnimator.addUpdateListener(new FirstUpdateListener(this));

        secondAnimator = ValueAnimator.ofFloat(1).setDuration(duration);
        secondAnimator.setInterpolator(new AccelerateInterpolator(0.4f));
        // The start delay applies only to the first run, so the repeats stay half a period (900 of
        // 1800 ms) behind the first circle.
        secondAnimator.setStartDelay(secondDelay);
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondAnimator.addUpdateListener(new SecondUpdateListener(this));
    }

    public void startAnimation() {
        firstAnimator.start();
        secondAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Integer halving happens before conversion, so a 201 × 100 view gets centre (100, 50).
        // maxRadius is half the longer side, 100.5 here.
        center = new PointF(width / 2, height / 2);
        maxRadius = Math.max(width, height) / 2f;
        minRadius = maxRadius * ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, firstRadius, firstPaint);
        canvas.drawCircle(center.x, center.y, secondRadius, secondPaint);
        // The circles are drawn before super.onDraw, so the image appears on top of them.
        super.onDraw(canvas);
    }

    public Float evaluateFloat(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        // Linear interpolation; for example, fraction 0.5 between 12 and 100 gives 56.
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }

    /**
     * Interpolates each 8-bit ARGB channel separately and truncates toward zero.
     */
    public Object evaluateArgb(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // With startColor 0xCCFFFFFF and end 0 at fraction 0.5: alpha 204 - 102 = 102 and each
        // colour channel 255 - 127 = 128, giving 0x66808080.
        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Animations start only once the view has been inflated from XML.
        startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recorded before cancelling so that onAttachedToWindow can restart both animators from
        // the beginning, including the second one's delay.
        resumeOnAttach = firstAnimator.isStarted();
        firstAnimator.cancel();
        secondAnimator.cancel();
        super.onDetachedFromWindow();
    }

    static class FirstUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * A weak reference, so a running animator does not keep a discarded view reachable.
         */
        WeakReference<WaveImageView> view;

        FirstUpdateListener(WaveImageView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (view == null || view.get() == null) {
                return;
            }
            WaveImageView waveImageView = view.get();
            waveImageView.firstRadius =
                    (waveImageView).evaluateFloat((Float) animation.getAnimatedValue(),
                                                  waveImageView.minRadius,
                                                  waveImageView.maxRadius);
            // Fades from startColor at the smallest radius to fully transparent at maxRadius,
            // using the same fraction as the radius.
            waveImageView.firstPaint.setColor((Integer) waveImageView.evaluateArgb((Float) animation.getAnimatedValue(),
                                                                                   waveImageView.startColor,
                                                                                   0));
            waveImageView.invalidate();
        }
    }

    static class SecondUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        WeakReference<WaveImageView> view;

        SecondUpdateListener(WaveImageView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (view == null || view.get() == null) {
                return;
            }
            WaveImageView waveImageView = view.get();
            waveImageView.secondRadius =
                    (waveImageView).evaluateFloat((Float) animation.getAnimatedValue(),
                                                  waveImageView.minRadius,
                                                  waveImageView.maxRadius);
            waveImageView.secondPaint.setColor(
                    (Integer) waveImageView.evaluateArgb((Float) animation.getAnimatedValue(),
                                                         waveImageView.startColor,
                                                         0));
            // Both listeners invalidate on every frame, so the view redraws for each update of
            // either circle.
            waveImageView.invalidate();
        }
    }
}
