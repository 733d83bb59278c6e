/*
 * A ViewPager that keeps its parent from intercepting mostly horizontal drags while it has pages.
 * On each touch it tells the parent whether to stop intercepting and reports the same flag to an
 * optional listener. Down claims the gesture, move keeps it only while horizontal travel since the
 * down point is at least the vertical travel, and up or cancel release it. Exceptions thrown by
 * ViewPager's touch code are caught and logged.
 */
package com.quavatro.ingkee.base.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class InkeViewPager extends ViewPager {
    private InkeViewPager.OnRequestDisallowInterceptTouchEventListener listener;
    private boolean isTouching = false;
    private float lastX;
    private float lastY;

    public InkeViewPager(Context context) {
        super(context);
    }

    public InkeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnRequestDisallowInterceptTouchEventListener(InkeViewPager.OnRequestDisallowInterceptTouchEventListener listener) {
        this.listener = listener;
    }

    private void requestDisallow(boolean disallow) {
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }

        if (this.listener != null) {
            this.listener.onRequestDisallowInterceptTouchEvent(this, disallow);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // A detached pager has no parent to release or block.
            if (this.getParent() == null) {
                return super.dispatchTouchEvent(event);
            }

            // A null or empty adapter means nothing to page through, so the parent is released.
            if (this.getAdapter() != null && this.getAdapter().getCount() > 0) {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Blocking on down stops the parent from intercepting the first move.
                        this.requestDisallow(true);
                        this.isTouching = true;
                        this.lastX = x;
                        this.lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (this.isTouching) {
                            int dx = (int) Math.abs(x - this.lastX);
                            int dy = (int) Math.abs(y - this.lastY);
                            // Both distances are truncated to whole pixels before comparing; equal
                            // values keep the parent blocked. Example: from (0,0) to (8.7,8.2)
                            // both become 8, so the pager keeps the gesture.
                            this.requestDisallow(dx >= dy);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        this.requestDisallow(false);
                        break;
                    // Up and cancel both end the gesture and give interception back to the parent.
                    case MotionEvent.ACTION_UP:
                        this.requestDisallow(false);
                        break;
                }

                return super.dispatchTouchEvent(event);
            } else {
                this.requestDisallow(false);
                return super.dispatchTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The event is then reported as not handled.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean wasIntercepted;
        try {
            wasIntercepted = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the event is treated as intercepted, so children do not receive it.
            wasIntercepted = true;
        }
        return wasIntercepted;
    }

    public interface OnRequestDisallowInterceptTouchEventListener {
        void onRequestDisallowInterceptTouchEvent(InkeViewPager ref, boolean flag);
    }
}
