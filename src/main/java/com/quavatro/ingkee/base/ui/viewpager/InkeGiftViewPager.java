/*
 * A ViewPager for gift pages whose height follows its tallest child, and which keeps its parent
 * from stealing mostly horizontal drags. On each touch it asks the parent to stop or resume
 * intercepting, and tells an optional listener about every such request. Measuring first sizes
 * every attached child with no height limit and then fixes the pager's own height to the largest
 * result. Exceptions from ViewPager touch handling are caught and logged instead of reaching the
 * caller.
 */
package com.quavatro.ingkee.base.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class InkeGiftViewPager extends InkeViewPager {
    private boolean isTouching = false;
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    /**
     * Told of every disallow request, including the ones that release the parent.
     */
    private InkeGiftViewPager.OnRequestDisallowListener listener;

    public InkeGiftViewPager(Context context) {
        super(context);
    }

    public InkeGiftViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRequestDisallowInterceptTouchEventListener(InkeGiftViewPager.OnRequestDisallowListener listener) {
        this.listener = listener;
    }

    /**
     * The same flag goes to the direct parent and to the listener, which lets a distant ancestor
     * such as an outer scroller be released too.
     */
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
            // When detached there is no parent to coordinate with, so the event goes straight to
            // ViewPager.
            if (this.getParent() == null) {
                return super.dispatchTouchEvent(event);
            }

            // Only a non-empty pager claims the gesture; with no pages it releases the parent so
            // the page can still scroll.
            if (this.getAdapter() != null && this.getAdapter().getCount() > 0) {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Claim the gesture at once on down, before the parent can decide to
                        // intercept the first move.
                        this.requestDisallow(true);
                        this.isTouching = true;
                        this.lastX = x;
                        // Distances on later moves are measured from this down point, not from the
                        // previous move.
                        this.lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (this.isTouching) {
                            int dx = (int) Math.abs(x - this.lastX);
                            int dy = (int) Math.abs(y - this.lastY);
                            // Ties go to the pager. Example: a down at (100,100) and a move to
                            // (130,110) give dx 30 and dy 10, so the parent stays blocked; a move
                            // to (105,140) gives dx 5 and dy 40, so the parent may take a vertical
                            // scroll.
                            this.requestDisallow(dx >= dy);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        this.requestDisallow(false);
                        break;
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
            // Returning false tells the parent this event was not handled.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean superTouch;
        try {
            superTouch = super.onInterceptTouchEvent(motionEvent);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the pager claims the event, so it is not passed to children in a broken
            // state.
            superTouch = true;
        }
        return superTouch;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets the pager's width spec but an unspecified height, so it reports its
            // natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if(h > height) height = h;
        }
        // Example: children measuring 120 and 200 pixels give an exact height of 200; with no
        // children the height is 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnRequestDisallowListener {
        void onRequestDisallowInterceptTouchEvent(InkeGiftViewPager viewPager, boolean disallow);
    }
}
