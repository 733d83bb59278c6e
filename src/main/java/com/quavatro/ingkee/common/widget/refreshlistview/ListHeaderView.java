/*
 * Implements a pull-down header whose own height, not its child's, sets how much space it takes,
 * with its single child aligned to the bottom so it is revealed as the height grows. Callers set
 * the height directly while dragging, or call startCollapse or startExpand to animate it with a
 * ScrollTimer in 15 ms eased ticks. The shared state field decides which listener callback a
 * height change fires, and reaching zero height returns it to state 0. The child's measured height
 * is the threshold for expanding and refreshing.
 */
package com.quavatro.ingkee.common.widget.refreshlistview;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ListHeaderView extends ViewGroup {

    // cubic ease-out
    private static final Interpolator interpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            -- t;
            return t * t * t + 1;
        }
    };

    RefreshableListView.OnHeaderViewChangedListener listener;

    protected RefreshableListView listView;
    private Runnable finishRunnable;
    private int startHeight;
    private int distance;
    private int maxHeight;
    private int childHeight;
    private int headerHeight;
    private boolean expanded;
    private boolean refreshPending = false;
    private int pendingVideoCount = -1;

    public ListHeaderView(Context context, RefreshableListView listView) {
        super(context);
        this.listView = listView;
        float f = context.getResources().getDisplayMetrics().density;
        // Heights above 200 dp are rejected by setHeaderHeight; at density 2 this is (int)400.5 =
        // 400 px.
        maxHeight = (int) (200 * f + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildView();
        if (child == null) {
            return;
        }
        int h = child.getMeasuredHeight();
        int w = child.getMeasuredWidth();
        int totalHeight = getMeasuredHeight();
        // Bottom-aligned: with a 300 px header and a 120 px child the child spans 180 to 300; a
        // header shorter than the child puts the child's top above zero.
        child.layout(0, totalHeight - h, w, totalHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        if (headerHeight < 0) {
            headerHeight = 0;
        }
        setMeasuredDimension(w, headerHeight);
        View child = getChildView();
        if (child != null) {
            // The child gets the parent's specs unchanged, and its height becomes the threshold
            // read by setHeaderHeight, isReadyToRefresh and startCollapse.
            child.measure(widthMeasureSpec, heightMeasureSpec);

            childHeight = child.getMeasuredHeight();
        }
    }

    /**
     * 0 while pulling, 1 after startCollapse, 2 once onRefresh has fired, 3 after startExpand.
     */
    int state = 0;

    /**
     * Animates the header back down to the child's height, or to zero if it is
     * already shorter than the child.
     *
     * @param finishRunnable run on a new thread once the animation ends
     */
    public void startCollapse(Runnable finishRunnable) {
        state = 1;
        this.finishRunnable = finishRunnable;
        startHeight = headerHeight;
        // Example: header 300, child 120 gives distance 180 and duration 540, capped to 350 ms;
        // header 80 with child 120 gives -40, so it falls back to 80 and collapses fully in 240
        // ms.
        distance = startHeight - (childHeight);
        if (distance < 0) distance = startHeight;
        int duration = distance * 3;

        if (duration > 350) duration = 350;
        new ScrollTimer(duration).startAnimation();
    }

    /**
     * set the expanded to normal header
     * 
     * @param num
     * @return the animation duration
     */
    public int startExpand(int num) {
        state = 3;
        if (listener != null) listener.onClose(this);
        startHeight = headerHeight;
        distance = startHeight;
        int duration = distance * 4;

        if (duration > 350) duration = 350;
        // Handed to listView.onHeaderClosed when the animation finishes; -1 means none.
        pendingVideoCount = num;
        // Distance is the whole height, so the animation ends at zero, which resets state to 0; a
        // 50 px header takes 200 ms.
        new ScrollTimer(duration).startAnimation();
        return duration;
    }

    public boolean isReadyToRefresh() {
        // The pending flag yields true only once; otherwise true needs the header pulled to at
        // least the child's height.
        if (refreshPending) {
            refreshPending = false;
            return true;
        }
        if (headerHeight - childHeight >= 0) return true;
        return false;
    }

    protected View getChildView() {
        if (getChildCount() != 1) {
            return null;
        }
        return getChildAt(0);
    }

    @Override
    public void addView(View child) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("ListHeaderView can only have one child view");
        }
        super.addView(child);
    }

    public void setHeaderHeight(int headerHeight) {
        // A repeated zero is ignored; heights above maxHeight are dropped, not clamped, so the
        // previous height stays.
        if (this.headerHeight == headerHeight && headerHeight == 0) {
            return;
        }
        if (headerHeight > maxHeight) {
            return;
        }
        int h = childHeight;
        this.headerHeight = headerHeight;
        // State 0 fires onExpandChanged when crossing the child height. State 1 fires onRefresh once
        // and moves to 2, but only if there is a listener. States 2 and 3 just resize. Case 0
        // falls through to the break in default.
        switch (state) {
            case 0:
                if (headerHeight < h && expanded) {
                    // shrink
                    if (listener != null) listener.onExpandChanged(this, false);
                    expanded = false;
                }
                else if (headerHeight >= h && ! expanded) {
                    // expand
                    if (listener != null) listener.onExpandChanged(this, true);
                    expanded = true;
                }
            default:
                break;
            case 1:
                if (listener != null) {
                    listener.onRefresh(this);
                    state = 2;
                }
                break;
            case 2:
                break;
        }
        requestLayout();
        // Reaching zero resets the state, so the next pull fires onExpandChanged(this, true) again.
        if (headerHeight == 0) {
            state = 0;
            expanded = false;
        }
    }

    class ScrollTimer extends CountDownTimer {

        private long startTime;
        private float scale;

        public ScrollTimer(long duration) {
            super(duration, 15);
            scale = 1f / duration;
        }

        public void startAnimation() {
            // Ticks measure real elapsed time from here, so a late tick still lands on the right
            // height.
            startTime = AnimationUtils.currentAnimationTimeMillis();

            start();
        }

        @Override
        public void onFinish() {
            if (pendingVideoCount != - 1) {
                // Runs before the final height is applied, so the list sees the header at its last
                // tick height.
                listView.onHeaderClosed(pendingVideoCount);
                pendingVideoCount = -1;
            }
            setHeaderHeight((int) (startHeight - (distance *1.0f)));
            if (finishRunnable != null) {
                // The runnable runs off the main thread, so it must not touch views directly.
                Thread thread = new Thread(finishRunnable);
                thread.setName("ListHeader-" + System.currentTimeMillis());
                thread.start();
                finishRunnable = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
            float offset = elapsed * scale;

            float interpolation = interpolator.getInterpolation(offset);
            setHeaderHeight((int) (startHeight - distance * interpolation));
        }
    }
}
