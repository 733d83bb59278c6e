/*
 * Keeps a non-empty list in charge of a touch gesture by asking its parent not to intercept
 * events, and releases the parent when the gesture ends or when the list cannot scroll further in
 * the swipe direction. Each request goes to the parent and then to an optional listener, so other
 * code can follow the same decision. With a parent present, an empty or missing adapter releases
 * it, and nested scroll dispatch is always reported as not handled.
 */
package com.quavatro.ingkee.base.ui.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class GlowRecyclerView extends RecyclerView {

    private boolean touchActive = false;
    private float startX, startY;
    private OnRequestDisallowInterceptTouchEventListener disallowListener;

    public GlowRecyclerView(Context context) {
        super(context);
    }

    public GlowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlowRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Super still dispatches the nested scroll, but the caller is always told false, as if nothing
     * was dispatched.
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        return false;
    }

    public void setOnRequestDisallowInterceptTouchEventListener( OnRequestDisallowInterceptTouchEventListener l) {
        this.disallowListener = l;
    }

    /**
     * The parent and the listener always receive the same flag, the parent first.
     */
    private void requestDisallow(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
        if (disallowListener != null) {
            disallowListener.onDisallowIntercept(this, disallow);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching is printed, and the event is reported as not
        // handled by returning false.
        try {
            if(getParent()==null)
                return super.dispatchTouchEvent(ev);
            if(getAdapter()!=null&&getAdapter().getItemCount()>0) {

                float x = ev.getX();
                float y = ev.getY();
                switch (ev.getAction()) {
                    // Claims the gesture at once on down and records the start point that the move
                    // check below measures from.
                    case MotionEvent.ACTION_DOWN:
                        requestDisallow(true);
                        touchActive = true;
                        startX = x;
                        startY = ev.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        requestDisallow(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!touchActive) {
                            break;
                        }
                        // The list keeps the gesture only while horizontal travel is at least the
                        // vertical and the list can still scroll in the swipe direction. At that
                        // edge, the swipe is handed back to the parent.
                        requestDisallow((int) Math.abs(x - startX) >= (int) Math.abs(y - startY) && canScrollHorizontally(x <= startX ? 1 : -1));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        requestDisallow(false);
                        break;
                }
                return super.dispatchTouchEvent(ev);
            }else {
                // With no rows to scroll, the parent is left free to intercept every event.
                requestDisallow(false);
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface OnRequestDisallowInterceptTouchEventListener {
        void onDisallowIntercept(GlowRecyclerView v, boolean disallow);
    }
}
