/*
 * Intercepts touch events for a horizontal swipe on a non-empty list, taking the gesture from the
 * child rows and asking the parent not to intercept. The parent is told it may intercept again on
 * down, up and cancel, and whenever the adapter is empty or missing; only a move that passes the
 * check below claims the gesture.
 */
package com.quavatro.ingkee.base.ui.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    private int touchSlop;
    private boolean hasDown = false;
    private float downX ;
    private float downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
        // Touch slop is the system distance a finger may travel before its movement counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent == null) {
            return super.onInterceptTouchEvent(ev);
        }
        Adapter adapter = getAdapter();
        if (adapter == null || getAdapter().getItemCount() <= 0) {
            parent.requestDisallowInterceptTouchEvent(false);
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasDown = true;
                downX = ev.getX();
                downY = ev.getY();
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!hasDown) {
                    break;
                }
                float rawDx = ev.getX() - downX;
                int dx = (int) Math.abs(rawDx);
                int dy = (int) Math.abs(ev.getY() - downY);
                // For example, with a slop of 8, dx 20 and dy 5 pass the check; a finger moving
                // left (rawDx below 0) asks whether content remains to the right, so at that edge
                // the swipe is left to the parent.
                boolean requestDisallow = (dx > touchSlop && dx >= dy) && canScrollHorizontally(rawDx < 0 ? 1 : -1);
                if(requestDisallow) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    // Returning true makes this view take the rest of the gesture away from its
                    // children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                parent.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
