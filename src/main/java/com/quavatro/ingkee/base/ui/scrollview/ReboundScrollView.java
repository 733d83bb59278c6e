/*
 * A ScrollView whose single child can be dragged past the top or bottom edge, moving by 30% of the
 * finger travel, and slides back when released. onLayout records the child's rest bounds,
 * dispatchTouchEvent offsets the child from them during a drag and restores them on release, and
 * every event is still passed on to ScrollView. Which edges may be pulled comes from the
 * rsvEnableRebond bit flags or the setters. The listener is told about overscroll positions and
 * about each release that ends a drag.
 */
package com.quavatro.ingkee.base.ui.scrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.quavatro.ingkee.base.ui.R;

public class ReboundScrollView extends ScrollView {

    /**
     * True once the child has been displaced; only then does a release run the return animation
     * and notify the listener.
     */
    private boolean moved;
    private View contentView;
    /**
     * Defaults to Integer.MAX_VALUE, so without the attribute the drag has no limit.
     */
    private int maxOffset;
    private Rect originalRect = new Rect();
    private boolean bottomEnabled;
    private boolean topEnabled;

    private float downY;
    private int reboundDistance;
    /**
     * Bit 1 enables the top edge and bit 2 the bottom. canPullTop and canPullBottom check these
     * flags.
     */
    private boolean enableTop, enableBottom;

    public interface ReboundListener{
        void onRebound(int state, float distance);
    }

    private ReboundListener reboundListener;

    public ReboundScrollView(Context context) {
        this(context, null);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }


    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReboundScrollView, defStyle, 0);
        // The default 3 sets both bits, so both edges are enabled; a value of 2 would enable only
        // the bottom.
        int flags = ta.getInt(R.styleable.ReboundScrollView_rsvEnableRebond,
                3);
        enableTop = (flags & 1) != 0;
        enableBottom = (flags & (1 << 1)) != 0;
        maxOffset = ta.getDimensionPixelSize(R.styleable.ReboundScrollView_rsvRebondOffset, Integer.MAX_VALUE);
        ta.recycle();
    }

    @Override
    public void fling(int velocityY) {
        /* 抑制滑动 */
        super.fling(velocityY / 2);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (reboundListener != null) {
            // State -1 marks overscroll reports, with the scroll position as the distance. Release
            // reports pass the MotionEvent action instead.
            reboundListener.onRebound(-1, scrollY);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (contentView == null) {
            return;
        }
        // Offsets are always applied to these saved bounds, so repeated MOVE events do not add up.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The edges the drag may pull are decided from the scroll state at touch-down.
                topEnabled = canPullTop();
                bottomEnabled = canPullBottom();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no edge was pullable, the check is repeated on each move and downY is reset.
                // Travel is then measured from where an edge became reachable.
                if (!topEnabled && !bottomEnabled) {
                    downY = ev.getY();
                    topEnabled = canPullTop();
                    bottomEnabled = canPullBottom();
                    break;
                }

                int distance = (int) (ev.getY() - downY);
                // Math.min caps only upward pulls; a negative distance passes through unchanged.
                reboundDistance = Math.min(distance, maxOffset);
                // The 30% offset must stay under maxOffset. For example, with maxOffset 100, a
                // distance of 300 gives 90 and pulls, but 340 gives 102 and does not. When both
                // edges are enabled the limit does not apply.
                boolean pull = (topEnabled && distance > 0 && distance * 0.3f < maxOffset) ||
                        (bottomEnabled && distance < 0 && Math.abs(distance) * 0.3f < maxOffset) ||
                        (bottomEnabled && topEnabled);
                if (pull) {
                    // For example, a finger travel of 200 moves the child 60px down.
                    int offset = (int) (distance * 0.3f);
                    contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);

                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    // resetPosition below moves the child back at once. The animation's y deltas
                    // then run from the dragged top to the rest top, so with a rest top of 0 the
                    // child appears to slide back from its offset over 300 ms.
                    TranslateAnimation animation = new TranslateAnimation(0f, 0f, contentView.getTop(), originalRect.top);
                    animation.setDuration(300);
                    contentView.startAnimation(animation);
                    topEnabled = false;
                    bottomEnabled = false;
                    moved = false;

                    resetPosition();
                    if (reboundListener != null) {
                        reboundListener.onRebound(action, reboundDistance);
                    }
                }
                break;
        }
        // Every event still reaches ScrollView, so normal scrolling goes on alongside the drag.
        return super.dispatchTouchEvent(ev);
    }

    public void resetPosition() {
        // Needs contentView, which is only set after the first layout with a child.
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
    }

    public void setListener(ReboundListener reboundListener) {
        this.reboundListener = reboundListener;
    }

    public void setEnableBottom(boolean enableBottom) {
        this.enableBottom = enableBottom;
    }

    public void setFlagEnableTop(boolean enableTop) {
        this.enableTop = enableTop;
    }

    //判断是否可以向上滑动
    private boolean canPullTop() {
        // True at scroll 0, or when the content ends above the viewport's bottom. For example,
        // content 500px tall in an 800px view allows both edges.
        return (getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY()) && enableTop;
    }

    //判断是否可以向下滑动
    private boolean canPullBottom() {
        // True once scrolled to the end. For example, content 2000px tall in an 800px view at
        // scroll 1200 gives 2000 <= 2000.
        return contentView.getHeight() <= getHeight() + getScrollY() && enableBottom;
    }
}
