/*
 * A grid layout manager that catches exceptions thrown during layout and vertical scrolling, so
 * that they end the layout pass or scroll step instead of propagating. It also turns off
 * predictive item animations.
 */
package com.quavatro.ingkee.base.ui.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 重写了部分方法，捕获布局和滚动时发生的异常
 */
public class SafeGridLayoutManager extends GridLayoutManager {

    private double scaleFactor = 1.0;

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SafeGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Exceptions here are dropped without any logging.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            // With scaleFactor at 1.0, a scroll that consumed the whole dy returns dy, a partial
            // scroll returns the amount consumed, and an exception returns 0, meaning no scroll.
            if (scrolled == (int) (this.scaleFactor * dy)) {
                return dy;
            }
            return scrolled;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
