package o;

import androidx.core.view.ViewCompat;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Touch listener that scrolls a target view automatically while the pointer
 * stays near one of the view's edges.
 *
 * <p>Subclasses report whether the target can scroll in a direction and perform
 * the actual scrolling.</p>
 */
public abstract class EdgeAutoScroller implements View.OnTouchListener {
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private final Interpolator mEdgeInterpolator = new AccelerateInterpolator();
    private final float[] mMaxVelocity;
    private final float[] mMinVelocity;
    final View mTarget;
    private final float[] mMaxEdge;
    final ScrollState mScroller = new ScrollState();
    private boolean mEnabled;
    private float[] mVelocityScale;
    private float[] mEdgeInset;
    private int mEdgeMode;
    private Runnable mScrollRunnable;
    private int mActivationDelay;
    private boolean mActive;
    // Set once the activation delay has been applied for the current gesture
    private boolean mDelayed;
    // Set while the runnable still has to start the scroller
    boolean mNeedsScrollerStart;
    boolean mScrolling;


    // Set on ACTION_DOWN; the target gets a cancel event before the first scroll step
    boolean mPendingStart;

    /**
     * Creates an auto-scroller for the given view.
     *
     * @param target  The target view to automatically scroll.
     *
     */
    public EdgeAutoScroller(View target) {
        mTarget = target;
        final float density = Resources.getSystem().getDisplayMetrics().density;
        mMaxVelocity = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
        mMinVelocity = new float[] { 0, 0 };
        mVelocityScale = new float[] { 0, 0 };
        mEdgeInset = new float[] { 0, 0 };
        mMaxEdge = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
        // Rates are given in px/s and stored per millisecond. With density 2, 1575 dp/s rounds to
        // 3150 px/s and is kept as 3.15 px/ms.
        this.setMaximumRate((int) (1575 * density + 0.5f), (int) (1575 * density + 0.5f));
        this.setMinimumRate((int) (315 * density + 0.5f), (int) (315 * density + 0.5f));
        this.setEdgeMode(1);
        this.setMaxEdge(Float.MAX_VALUE, Float.MAX_VALUE);
        this.setEdgeInset(0.2f, 0.2f);
        this.setVelocityScale(1, 1);
        this.setActivationDelay(TAP_TIMEOUT);
        this.setRampDuration(500);
        this.setScrollDuration(500);
    }


    /**
     * If set to true, the auto-scroller is enabled. Disabling it stops any scrolling.
     *
     * @param enabled If set to true, the auto-scroller is enabled.
     * @return The auto-scroller instance.
     */
    public EdgeAutoScroller setEnabled(boolean enabled) {
        // Only a change from enabled to disabled stops scrolling. Enabling, or disabling twice,
        // has no other effect.
        if (mEnabled && !enabled) {
            stopScroll();
        }
        mEnabled = enabled;
        return this;
    }

    /**
     * Sets the maximum scrolling velocity.
     * The default is 1575 dp/second in both directions.
     *
     * @param horizontalMax Maximum horizontal scrolling velocity in px/s
     * @param verticalMax   Maximum vertical scrolling velocity in px/s
     */
    public EdgeAutoScroller setMaximumRate(float horizontalMax, float verticalMax) {
        // Stored in px/ms because the scroller multiplies velocity by elapsed milliseconds.
        mMaxVelocity[0] = horizontalMax / 1000;
        mMaxVelocity[1] = verticalMax / 1000;
        return this;
    }

    /**
     * Sets the minimum scrolling velocity.
     * The default is 315 dp/second in both directions.
     *
     * @param horizontalMin Minimum horizontal scrolling velocity in px/s
     * @param verticalMin   Minimum vertical scrolling velocity in px/s
     */
    public EdgeAutoScroller setMinimumRate(float horizontalMin, float verticalMin) {
        mMinVelocity[0] = horizontalMin / 1000;
        mMinVelocity[1] = verticalMin / 1000;
        return this;
    }

    /**
     * Sets the velocity relative to the target view's dimensions.
     * The default is <code>1</code> view's dimensions per second in both directions.
     *
     * @param horizontal Horizontal velocity in view widths / sec
     * @param vertical   Vertical velocity in view heights / sec
     */
    public EdgeAutoScroller setVelocityScale(float horizontal, float vertical) {
        // Divided by 1000 so that the scale times the view size in px gives px/ms.
        mVelocityScale[0] = horizontal / 1000;
        mVelocityScale[1] = vertical / 1000;
        return this;
    }

    /**
     * Sets how the autoscroller will behave when hovering over an edge.
     *
     * @param mode The edge behavior mode.
     *             Acceptable values are <code>0</code>, <code>1</code>
     *             and <code>2</code>
     */
    public EdgeAutoScroller setEdgeMode(int mode) {
        mEdgeMode = mode;
        return this;
    }

    /**
     * Sets the size of the edge "in" region as a fraction of the view size in both
     * directions.
     *
     * @param horizontal Horizontal edge inset as a fraction of the view width
     * @param vertical   Vertical edge inset as a fraction of the view height
     */
    public EdgeAutoScroller setEdgeInset(float horizontal, float vertical) {
        mEdgeInset[0] = horizontal;
        mEdgeInset[1] = vertical;
        return this;
    }

    /**
     * Sets the maximum size of the edge region.
     *
     * @param horizontalMax Maximum horizontal edge size in px
     * @param verticalMax   Maximum vertical edge size in px
     */
    public EdgeAutoScroller setMaxEdge(float horizontalMax, float verticalMax) {
        this.mMaxEdge[0] = horizontalMax;
        this.mMaxEdge[1] = verticalMax;
        return this;
    }

    /**
     * Sets the delay in milliseconds before scrolling should start
     * after crossing an edge boundary.
     * <p>
     * The default is {@link android.view.ViewConfiguration#getTapTimeout()} milliseconds.
     *
     * @param delayMillis Delay in milliseconds.
     */
    public EdgeAutoScroller setActivationDelay(int delayMillis) {
        mActivationDelay = delayMillis;
        return this;
    }

    /**
     * Sets the time period in milliseconds
     * that it should take to reach
     * maximum scroll velocity after activation.
     * <p>
     * The default is <code>500</code> milliseconds.
     *
     * @param delayMillis Time period in milliseconds
     */
    public EdgeAutoScroller setRampDuration(int delayMillis) {
        mScroller.setRampDuration(delayMillis);
        return this;
    }

    /**
     * Sets the longest time in milliseconds that the scroll velocity takes to
     * ramp down after scrolling is stopped.
     * <p>
     * The default is <code>500</code> milliseconds.
     *
     * @param delayMillis Time period in milliseconds
     */
    public EdgeAutoScroller setScrollDuration(int delayMillis) {
        mScroller.setDuration(delayMillis);
        return this;
    }

    /**
     * Implementation for View.OnTouchListener
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mEnabled) {
            return false;
        }

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN resets the per-gesture state and then shares the MOVE handling, so a
                // touch that lands inside an edge can start scrolling at once.
                mPendingStart = true;
                mDelayed = false;
                // Fall through.
            case MotionEvent.ACTION_MOVE:
                final float x = computeCoordinateDelta(0, event.getX(), v.getWidth(),
                        mTarget.getWidth());
                final float y = computeCoordinateDelta(1, event.getY(), v.getHeight(),
                        mTarget.getHeight());
                mScroller.setDelta(x, y);
                // A scroll starts only when none is running and the target can move in the
                // direction the edge asks for. A zero delta on both axes never starts one.
                if (!mScrolling && canScroll()) {
                    startScroll();
                }
                // Consume only while active and scrolling.
                return mActive && mScrolling;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up or cancel either drops a scroll still waiting for its delay or lets a running
                // one ramp down.
                stopScroll();
                // Consume only while active and scrolling.
                return mActive && mScrolling;
        }

        // Consume only while active and scrolling.
        return mActive && mScrolling;
    }

    /**
     * Returns true iff the target view can currently be scrolled in the designated direction or
     * directions.
     */
    boolean canScroll() {
        final ScrollState scroller = mScroller;
        // Each direction is -1, 0 or 1, taken from the sign of the delta.
        final int verticalDirection = scroller.getYDirection();
        final int horizontalDirection = scroller.getXDirection();
        return (verticalDirection != 0 && canScrollVertically(verticalDirection)) ||
                (horizontalDirection != 0 && canScrollHorizontally(horizontalDirection));
    }

    /**
     * Starts scrolling or posts a delayed scroll, depending on the activation delay.
     */
    private void startScroll() {
        if (mScrollRunnable == null) {
            mScrollRunnable = new ScrollRunnable();
        }
        mScrolling = true;
        int delayMillis = 0;
        // Tells the runnable to call mScroller.start() on its first run, so the ramp begins when
        // scrolling really begins rather than when it was requested.
        mNeedsScrollerStart = true;
        // The activation delay applies only to the first start in a gesture. Later restarts run at
        // once because mDelayed stays set until the next ACTION_DOWN.
        if (!mDelayed) {
            int delay = mActivationDelay;
            if (delay > 0) {
                ViewCompat.postOnAnimationDelayed(mTarget, mScrollRunnable, delay);
                delayMillis = delay;
            }
        }
        if (delayMillis <= 0) {
            // With no delay, the first step runs synchronously inside the touch event.
            mScrollRunnable.run();
        }
        mDelayed = true;
    }

    /**
     * Cancels a scroll that has not started yet, otherwise lets the scroller ramp down.
     */
    private void stopScroll() {
        // If the runnable has not started the scroller yet, clearing mScrolling makes the pending
        // run return without scrolling.
        if (mNeedsScrollerStart) {
            mScrolling = false;
        } else {
            mScroller.stop();
        }
    }

    /**
     * Computes the scroll velocity along one axis for the given pointer coordinate.
     */
    private float computeCoordinateDelta(int direction, float coordinate, float size,
                                         float min) {
        final float inset = mEdgeInset[direction];
        final float maxEdge = mMaxEdge[direction];
        // insetValue lies in [-1, 1]. It is negative near the leading edge and positive near the
        // trailing edge.
        final float insetValue = computeDelta(inset, size, maxEdge, coordinate);
        if (insetValue == 0) {
            return 0;
        }

        final float velocityScale = mVelocityScale[direction];
        final float minVelocity = mMinVelocity[direction];
        final float maxVelocity = mMaxVelocity[direction];

        // Obtain the velocity in px / ms.
        final float target = velocityScale * min;

        // Scale by the edge value and clamp to the allowed velocity range.
        if (insetValue > 0) {
            // With a stored scale of 0.001 and a 1000 px target, full speed is 1 px/ms. An edge
            // value of 0.5 gives 0.5 px/ms, which is raised to the 0.63 px/ms minimum at density
            // 2.
            return clamp(target * insetValue, minVelocity, maxVelocity);
        }

        // The sign is removed before clamping so the minimum applies to the magnitude, and is
        // restored afterwards.
        return -clamp(target * -insetValue, minVelocity, maxVelocity);
    }

    /**
     * Computes a value in [-1, 1] from the pointer's distance to the leading and
     * trailing edges along one axis.
     */
    private float computeDelta(float inset, float width, float outset, float pos) {
        // The edge region is a fraction of the size but never larger than outset. A width of 500
        // with inset 0.2 gives 100 px.
        final float insetSize = clamp(inset * width, 0, outset);
        float delta = 0;

        float deltaA = edgeFactor(pos, insetSize);
        float deltaB = edgeFactor(width - pos, insetSize);

        // Near the leading edge deltaA wins and the result is negative. With pos 25 and a 100 px
        // region, deltaA is 0.75 and deltaB is 0, so delta2 is -0.75, which the accelerate curve
        // (t squared) turns into -0.5625.
        float delta2 = deltaB - deltaA;

        if (delta2 < 0) {
            delta = -mEdgeInterpolator.getInterpolation(-delta2);
        } else if (delta2 > 0) {
            delta = mEdgeInterpolator.getInterpolation(delta2);
        } else {
            return 0;
        }

        // Mode 2 can exceed 1 once the pointer is beyond the region, hence the clamp.
        return clamp(delta, -1, 1);
    }

    private float edgeFactor(float pos, float insetSize) {
        // A zero-size region yields no scroll and also avoids dividing by zero below.
        if (insetSize == 0) {
            return 0;
        }

        switch (mEdgeMode) {
            case 0:
            case 1:
                // In modes 0 and 1 the factor falls linearly from 1 at the edge to 0 at the inner
                // boundary of the region.
                if (pos < insetSize) {
                    if (pos >= 0) {
                        return 1.0f - pos / insetSize;
                    }
                    // Outside the view, mode 1 keeps full speed only for a scroll already running,
                    // while mode 0 contributes nothing.
                    if (mScrolling && mEdgeMode == 1) {
                        return 1.0f;
                    }
                }
                return 0;
            case 2: {
                // Mode 2 reacts only outside the view and grows with distance. 50 px beyond the
                // edge with a 100 px region gives 0.5.
                if (pos < 0) {
                    return pos / -insetSize;
                }
                return 0;
            }
        }

        return 0;
    }

    public abstract boolean canScrollVertically(int direction);

    public abstract void scrollBy(int x, int y);

    public abstract boolean canScrollHorizontally(int direction);

    /**
     * Sends a cancel event to the target so that it drops the current gesture.
     */
    void cancelTouch() {
        final long now = SystemClock.uptimeMillis();
        // The synthetic cancel carries the current time and coordinates (0, 0). It is recycled
        // right after delivery.
        final MotionEvent cancel = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        mTarget.onTouchEvent(cancel);
        cancel.recycle();
    }

    static int clamp(int val, int min, int max) {
        // max is checked first, so if min exceeds max the result is max.
        if (val > max) {
            return max;
        } else if (val < min) {
            return min;
        }
        return val;
    }

    static float clamp(float val, float min, float max) {
        if (val > max) {
            return max;
        } else if (val < min) {
            return min;
        }
        return val;
    }

    static class ScrollState {
        private int mCurrentAnimationTimeMillis;
        private int mDuration;
        private float mCurrentFraction;
        /**
         * mStopTime stays -1 while running. isFinished treats only a positive value as stopped.
         */
        private long mStopTime = -1;
        private long mLastTime = 0;
        private long mStartTime = Long.MIN_VALUE;
        private int mRampDuration;
        private float mDeltaX;
        private float mDeltaY;
        private int mDx = 0;
        private int mDy = 0;
        public void setRampDuration(int rampDelay) {
            mRampDuration = rampDelay;
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

        public void start() {
            final long now = AnimationUtils.currentAnimationTimeMillis();
            mStartTime = now;
            mStopTime = -1;
            mLastTime = now;
            // Reset for a new run. stop() replaces it with the ramp value reached.
            mCurrentFraction = 0.5f;

            mDx = 0;
            mDy = 0;
        }

        public void stop() {
            final long now = AnimationUtils.currentAnimationTimeMillis();
            // The ramp-down lasts as long as scrolling has run, capped at mDuration. Stopping 200
            // ms in with a 500 ms duration gives a 200 ms ramp-down.
            mCurrentAnimationTimeMillis = clamp((int) (now - mStartTime), 0, mDuration);
            mCurrentFraction = getInterpolation(now);
            mStopTime = now;
        }

        public boolean isFinished() {
            // Finished only once stop() was called and the whole ramp-down time has passed.
            return mStopTime > 0 && AnimationUtils.currentAnimationTimeMillis() >
                    mStopTime + mCurrentAnimationTimeMillis;
        }

        private float getInterpolation(long now) {
            if (now < mStartTime) {
                return 0;
            }

            if (mStopTime < 0 || now < mStopTime) {
                // While running, the value climbs from 0 to 0.5 over mRampDuration, which easeOut
                // maps to a speed factor rising from 0 to 1.
                return clamp((float) (now - mStartTime) / mRampDuration, 0, 1) * 0.5f;
            }

            // After stop the value moves from 1 - f to 1, where f is the value at stop. easeOut is
            // symmetric about 0.5, so speed continues from where it was and falls to 0. Stopping
            // at f 0.25 gives 0.75, and the speed factor is 0.75 either way.
            return 1 - mCurrentFraction + mCurrentFraction
                    * clamp((float) (now - mStopTime) / mCurrentAnimationTimeMillis, 0, 1);
        }

        public void computeScrollDelta() {
            // mLastTime is 0 only before the first start().
            if (mLastTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }

            final long now = AnimationUtils.currentAnimationTimeMillis();
            final float normalizedDuration = getInterpolation(now);
            final float scaledDuration = easeOut(normalizedDuration);
            final long duration = now - mLastTime;
            mLastTime = now;
            // Distance is velocity times elapsed ms times the ramp factor. At 2 px/ms over a 16 ms
            // frame at full speed this gives 32 px. The int cast truncates toward zero and drops
            // sub-pixel remainders each frame.
            final float scrollDuration = duration * scaledDuration;

            mDx = (int) (mDeltaX * scrollDuration);
            mDy = (int) (mDeltaY * scrollDuration);
        }

        public void setDelta(float mDeltaX, float mDeltaY) {
            this.mDeltaX = mDeltaX;
            this.mDeltaY = mDeltaY;
        }


        public int getXDirection() {
            // A zero delta gives 0/0, which is NaN, and the int cast turns NaN into 0.
            return (int) (mDeltaX / Math.abs(mDeltaX));
        }

        public int getYDirection() {
            return (int) (mDeltaY / Math.abs(mDeltaY));
        }

        public int getDx() {
            return mDx;
        }

        public int getDy() {
            return mDy;
        }

        private float easeOut(float value) {
            // A parabola with easeOut(0) = easeOut(1) = 0 and a peak of 1 at 0.5.
            return -4 * value * value + 4 * value;
        }
    }

    class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            // A stopScroll() before the scroller started clears mScrolling, so a posted run ends
            // here.
            if (!mScrolling) {
                return;
            }

            if (mNeedsScrollerStart) {
                mNeedsScrollerStart = false;
                mScroller.start();
            }

            final ScrollState scroller = mScroller;
            if (!scroller.isFinished() && canScroll()) {
                // The first real step of a gesture sends a cancel to the target so it stops
                // handling the touch itself.
                if (mPendingStart) {
                    mPendingStart = false;
                    cancelTouch();
                }
                scroller.computeScrollDelta();
                final int dx = scroller.getDx();
                final int dy = scroller.getDy();
                scrollBy(dx, dy);
                // Reposts itself each animation frame until the ramp-down ends or the target can
                // no longer scroll.
                ViewCompat.postOnAnimation(mTarget, this);
            } else {
                // Clearing mScrolling lets the next touch move start a new scroll.
                mScrolling = false;
            }
        }
    }

}
