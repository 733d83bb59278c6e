// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout, not on Maven Central):
// a FrameLayout that holds its content view. A pull down while the content is at its top starts a refresh and calls
// the OnRefreshListener; a pull up while the content is at its end starts a load-more and calls the
// OnLoadMoreListener; finishRefresh / finishLoadMore end them. Header and footer children (RefreshInternal) hear the
// state changes and the finish; nothing is animated.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Headers and footers are looked up among the children by their RefreshInternal type on every
 * call. They never get onInitialized, onPulling, onReleasing, onReleased or onStartAnimator, all
 * of which the library calls on them; here only onStateChanged and onFinish reach them.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private float downY;

    /** A child's layout params: the background drawn behind it and how it moves (a null style lets its reader decide). */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int backgroundColor = 0;
        public SpinnerStyle spinnerStyle = null;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** As in the library: a load-more listener turns load-more on unless setEnableLoadMore decided it. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(RefreshState.Refreshing, RefreshState.RefreshFinish, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(RefreshState.Loading, RefreshState.LoadFinish, delayed);
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    private RefreshLayout finish(RefreshState running, RefreshState finished, int delayed) {
        Runnable end = () -> {
            if (state != running) {
                return;
            }
            setState(finished);
            for (RefreshInternal part : parts()) {
                // The int that onFinish returns is ignored here and the state drops to None at
                // once. The library instead waits that many milliseconds before it resets. success
                // is always true, because this stub has no finishRefresh(boolean) overload, which
                // the library has.
                part.onFinish(this, true);
            }
            setState(RefreshState.None);
        };
        if (delayed > 0) {
            postDelayed(end, delayed);
        } else {
            end.run();
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != RefreshState.None;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == RefreshState.None || state == RefreshState.PullDownToRefresh
                        || state == RefreshState.PullUpToLoad) {
                    RefreshState pulled = pull(ev.getY() - downY);
                    if (pulled != state) {
                        setState(pulled);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (state == RefreshState.PullDownToRefresh) {
                    setState(RefreshState.Refreshing);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == RefreshState.PullUpToLoad) {
                    setState(RefreshState.Loading);
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad) {
                    setState(RefreshState.None);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** What a drag of dy pixels asks for, given where the content stands and what is enabled. */
    private RefreshState pull(float dy) {
        View content = content();
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return RefreshState.None;
        }
        if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
            return RefreshState.PullDownToRefresh;
        }
        if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
            return RefreshState.PullUpToLoad;
        }
        return RefreshState.None;
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        for (RefreshInternal part : parts()) {
            part.onStateChanged(this, oldState, newState);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof RefreshInternal)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private java.util.List<RefreshInternal> parts() {
        java.util.List<RefreshInternal> parts = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshInternal) {
                parts.add((RefreshInternal) getChildAt(i));
            }
        }
        return parts;
    }
}
