/*
 * Draws three concentric circles behind the image that grow outward from the centre while fading
 * to transparent, as a repeating ripple. onMeasure works out the smallest and largest radius and
 * onSizeChanged fixes the centre. Three infinitely repeating animators each drive one radius and
 * one paint colour through their own update listener, which then invalidates the view so onDraw
 * paints the circles under the image. The animators start after XML inflation, are cancelled on
 * detach, and are restarted on reattach only if they were running.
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

public class WaveThreeImageView extends ImageView {

    private static final String TAG = WaveThreeImageView.class.getSimpleName();

    private ValueAnimator waveAnimator1;
    private ValueAnimator waveAnimator2;
    private ValueAnimator waveAnimator3;
    /**
     * Alpha is 0xcc (204) on white; every wave fades from this colour to fully transparent over
     * one cycle.
     */
    private int waveColor = Color.parseColor("#ccffffff");

    /**
     * The delays are one and two thirds of the 1800 ms duration. A start delay applies only to the
     * first run, not to repeats, so the three repeating waves stay a third of a cycle apart.
     */
    private int delay2 = 600;
    private int delay3 = 1200;
    private int duration = 1800;

    private Paint paint1 = null;
    private Paint paint2 = null;
    private Paint paint3 = null;

    /**
     * Each wave starts at 12% of maxRadius instead of at the centre point.
     */
    private float radiusRatio = 0.12f;
    private float maxRadius = 0.0f;
    private float startRadius = 0.0f;

    private float radius1;
    private float radius2;
    private float radius3;

    private PointF center;
    private int viewHeight;
    private int viewWidth;
    /**
     * Records on detach whether the waves were running, so onAttachedToWindow restarts them only
     * in that case.
     */
    private boolean resumeOnAttach;

    public WaveThreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaintsAndAnimators();
    }

    private void initPaintsAndAnimators() {
        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SCREEN blending lightens what is beneath each circle instead of covering it.
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        waveAnimator1 = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        // A factor of 0.4 makes the growth ease in only mildly; the listeners read the
        // interpolated fraction for both radius and colour.
        waveAnimator1.setInterpolator(new AccelerateInterpolator(0.4f));
        waveAnimator1.addUpdateListener(new WaveListener1(this));
        waveAnimator1.setRepeatCount(ValueAnimator.INFINITE);

        waveAnimator2 = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        waveAnimator2.setInterpolator(new AccelerateInterpolator(0.4f));
        waveAnimator2.setStartDelay(delay2);
        waveAnimator2.addUpdateListener(new WaveListener2(this));
        waveAnimator2.setRepeatCount(ValueAnimator.INFINITE);

        waveAnimator3 = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        waveAnimator3.setInterpolator(new AccelerateInterpolator(0.4f));
        waveAnimator3.setStartDelay(delay3);
        waveAnimator3.addUpdateListener(new WaveListener3(this));
        waveAnimator3.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //再获取到宽高后再重置波浪半径
        if (viewWidth != 0 && viewHeight != 0) {
            // Uses the larger side so the waves reach the farther edge; a 200x100 view gives
            // maxRadius 100 and startRadius 12.
            maxRadius = Math.max(viewWidth, viewHeight) / 2.0f;
            startRadius = maxRadius * radiusRatio;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewWidth != 0 && viewHeight != 0) {
            // Uses the sizes stored by onMeasure; integer division floors odd sizes, so a width of
            // 201 puts the centre at x 100.
            center = new PointF(viewWidth / 2, viewHeight / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circles are drawn before super.onDraw, so the image is painted on top of them. Each
        // radius stays 0 until its listener has run.
        canvas.drawCircle(center.x, center.y, radius1, paint1);
        canvas.drawCircle(center.x, center.y, radius2, paint2);
        canvas.drawCircle(center.x, center.y, radius3, paint3);
        super.onDraw(canvas);
    }

    public float interpolate(float fraction, float start, float end) {
        // Linear interpolation: fraction 0.5 between 12 and 100 gives 12 + 88 * 0.5 = 56.
        return start + (end - start) * fraction;
    }

    /**
     * Interpolates the A, R, G and B bytes separately and repacks them. The int cast truncates, so
     * alpha 204 to 0 at fraction 0.5 gives 204 + (int)(-102.0) = 102.
     */
    public Object evaluateColor(float fraction, Object startValue, Object endValue) {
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

        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The waves start only here, after XML inflation; the delays on the second and third
        // animators stagger the first cycle.
        waveAnimator1.start();
        waveAnimator2.start();
        waveAnimator3.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            waveAnimator1.start();
            waveAnimator2.start();
            waveAnimator3.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // isStarted is also true while the second or third animator is still waiting out its start
        // delay, so a detach during that wait still resumes.
        resumeOnAttach = waveAnimator1.isStarted();
        waveAnimator1.cancel();
        waveAnimator2.cancel();
        waveAnimator3.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    static class WaveListener1 implements ValueAnimator.AnimatorUpdateListener {
        /**
         * A weak reference keeps the repeating animator from holding the view in memory through
         * this listener.
         */
        WeakReference<WaveThreeImageView> viewRef;

        WaveListener1(WaveThreeImageView view) {
            viewRef = new WeakReference<WaveThreeImageView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewRef != null && viewRef.get() != null) {
                WaveThreeImageView view = viewRef.get();
                float animateValue = animation.getAnimatedFraction();
                // Updates are skipped until a measure pass with non-zero sizes has set both radii.
                // Without that check every circle would be drawn with radius 0.
                if (view.startRadius != 0 && view.maxRadius != 0) {
                    view.radius1 = view.interpolate(animateValue, view.startRadius, view.maxRadius);
                    // Alpha falls as the circle grows, so each wave fades out as it reaches
                    // maxRadius.
                    view.paint1.setColor((Integer) view.evaluateColor(animateValue, view.waveColor, 0x00000000));
                    view.invalidate();
                }
            }
        }
    }

    static class WaveListener2 implements ValueAnimator.AnimatorUpdateListener {
        WeakReference<WaveThreeImageView> viewRef;

        WaveListener2(WaveThreeImageView view) {
            viewRef = new WeakReference<WaveThreeImageView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewRef != null && viewRef.get() != null) {
                WaveThreeImageView view = viewRef.get();
                float animateValue = animation.getAnimatedFraction();
                if (view.startRadius != 0 && view.maxRadius != 0) {
                    view.radius2 = view.interpolate(animateValue, view.startRadius, view.maxRadius);
                    view.paint2.setColor((Integer) view.evaluateColor(animateValue, view.waveColor, 0x00000000));
                    view.invalidate();
                }
            }
        }
    }

    static class WaveListener3 implements ValueAnimator.AnimatorUpdateListener {
        WeakReference<WaveThreeImageView> viewRef;

        public WaveListener3(WaveThreeImageView view) {
            viewRef = new WeakReference<WaveThreeImageView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewRef != null && viewRef.get() != null) {
                WaveThreeImageView view = viewRef.get();
                float animateValue = animation.getAnimatedFraction();
                if (view.startRadius != 0 && view.maxRadius != 0) {
                    view.radius3 = view.interpolate(animateValue, view.startRadius, view.maxRadius);
                    view.paint3.setColor((Integer) view.evaluateColor(animateValue, view.waveColor, 0x00000000));
                    view.invalidate();
                }
            }
        }
    }

}
