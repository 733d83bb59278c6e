/*
 * A linear layout manager that catches exceptions from layout, layout completion and vertical
 * scrolling, and disables predictive item animations. It can also report a size larger than the
 * view along its orientation. The reported size grows with extraScreens, which starts at 0 and can
 * be set only from the same package.
 */
package com.quavatro.ingkee.base.ui.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 重写了部分方法，捕获布局和滚动时发生的异常
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    private double scaleFactor = 1.0;
    /**
     * Number of extra view lengths added to the reported height or width; zero or less reports the
     * real size.
     */
    int extraScreens = 0;

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        try {
            super.onLayoutCompleted(state);
        } catch (Exception e) {
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            // Same result rule as the grid manager: a full scroll returns dy, a partial one
            // returns the amount consumed, and an exception returns 0, here without printing.
            if (scrolled == (int) (this.scaleFactor * dy)) {
                return dy;
            }
            return scrolled;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public int getHeight() {
        if (extraScreens <= 0) {
            return super.getHeight();
        } else if(getOrientation() == LinearLayoutManager.VERTICAL){
            // With extraScreens 1 and a real height of 800, this reports 1600; a horizontal
            // manager keeps the real height.
            return super.getHeight() * (extraScreens + 1);
        } else{
            return super.getHeight();
        }
    }

    @Override
    public int getWidth() {
        if (extraScreens <= 0) {
            return super.getWidth();
        } else if(getOrientation() == LinearLayoutManager.HORIZONTAL){
            return super.getWidth() * (extraScreens + 1);
        } else{
            return super.getWidth();
        }
    }
}
