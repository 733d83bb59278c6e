/*
 * Touch handling is split between this view and a ViewDragHelper. onInterceptTouchEvent decides on
 * each ACTION_DOWN whether the gesture began in the left edge strip, and that downAtEdge flag then
 * gates interception, onTouchEvent and tryCaptureView for the rest of the gesture. The helper
 * moves the captured content view, and DragCallback turns each new position into scrollPercent and
 * the listener calls. computeScroll keeps the release animation running frame by frame.
 * attachToActivity must run before any drag, since only the reparented content view can be
 * captured, and nothing is tracked until setEdgeTrackingEnabled includes the left edge.
 */
package com.quavatro.ingkee.common.widget.swipelayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-back frame: attachToActivity moves the activity's content into it; a drag that starts at
 * the left edge (when edge tracking includes ViewDragHelper.EDGE_LEFT) slides the content right,
 * and a release past 30% of the width, or with a rightward fling, slides it out and finishes
 * the activity. Listeners hear the edge touch, the scroll percent and state, and the first pass
 * over the threshold.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Compared with >= for the one-time over-threshold call, but with > when a release without
     * velocity decides whether to close.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    public interface SwipeListener {
        void onScrollPercentChange(float scrollPercent);

        void onEdgeTouch(int state);

        void onScrollOverThreshold();

        void onScrollStateChange(int state, float scrollPercent);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View content;
    private int trackingEdges;
    /**
     * Negative means the drag helper's own edge size is used instead, as onInterceptTouchEvent
     * does.
     */
    private int edgeSize = -1;
    private boolean downAtEdge;
    /**
     * Last offset divided by width, from 0 to 1; onViewReleased reads it, and it is passed with
     * each state change.
     */
    private float scrollPercent;
    /**
     * Set when the current drag first reaches the threshold, so onScrollOverThreshold fires once
     * per drag; tryCaptureView resets it for each new drag.
     */
    private boolean overThreshold;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Width in pixels of the edge strip where a swipe may start. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Puts the activity's content view inside this layout, and this layout in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is taken as the whole activity content. It is removed from the
        // decor before addView because a view that still has a parent can't be added elsewhere.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided only on ACTION_DOWN and kept for the later events of the same gesture; a
            // down at x <= edge size counts only if the left edge is tracked.
            int edge = edgeSize >= 0 ? edgeSize : dragHelper.getEdgeSize();
            downAtEdge = (trackingEdges & ViewDragHelper.EDGE_LEFT) != 0 && event.getX() <= edge;
        }
        return downAtEdge && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures that did not start at the edge get the plain FrameLayout handling and never
        // reach the drag helper.
        if (!downAtEdge) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // The helper returns true while it is still animating a release; each frame's invalidate
        // brings computeScroll back until the settle ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view may be dragged, and only during a gesture that began at the
            // edge.
            if (child != content || !downAtEdge) {
                return false;
            }
            for (SwipeListener listener : listeners) {
                listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
            }
            overThreshold = false;
            return true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its home position and fully off to the right: on a
            // 1080-wide view, a left of -20 becomes 0 and 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int width = changedView.getWidth();
            // Guards against a zero width; for example, left 540 on a width of 1080 gives 0.5.
            scrollPercent = width == 0 ? 0f : Math.abs((float) left / width);
            for (SwipeListener listener : listeners) {
                listener.onScrollPercentChange(scrollPercent);
            }
            if (scrollPercent >= SCROLL_THRESHOLD && !overThreshold) {
                overThreshold = true;
                for (SwipeListener listener : listeners) {
                    listener.onScrollOverThreshold();
                }
            }
            // Reached when the settle ends at the full width. The isFinishing check stops a second
            // finish, and the zero transition means no closing animation plays over content that
            // is already slid out.
            if (scrollPercent >= 1f && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling closes, and with no horizontal velocity the position decides. A
            // leftward fling always returns: at 0.6 with xvel -50, the content goes back to 0.
            boolean out = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD);
            dragHelper.settleCapturedViewAt(out ? releasedChild.getWidth() : 0, 0);
            // Starts the frame loop that computeScroll continues.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
