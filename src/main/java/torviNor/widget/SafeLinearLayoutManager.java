/*
 * Wraps LinearLayoutManager so exceptions thrown during child layout or vertical scrolling are
 * caught instead of propagating, and turns off predictive item animations; horizontal scrolling
 * has no such guard.
 */
package torviNor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 防止因adapter数据变更导致布局异常崩溃，布局和滚动时的异常会被捕获。
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {
    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // 忽略布局异常
        }
    }

    private double  scale = 1.0f;
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            int lastDy = super.scrollVerticallyBy(dy, recycler, state);
            // With scale at 1.0 this compares against dy itself, so the result matches what super
            // returned: dy 40 fully consumed returns 40, and consuming only 15 at the list end
            // returns 15.
            if(lastDy == (int)(scale * dy)){
                return dy;
            }
            else{
                return lastDy;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception; returning 0 tells RecyclerView that no scroll
        // distance was consumed.
        return 0;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // 不支持预测性动画
        return false;
    }
}
