/*
 * Lets SmartRefreshLayout drive any View through RefreshInternal. Each callback checks the view's
 * type when it is called rather than once at construction. The class's only logic of its own is
 * getSpinnerStyle, which chooses a style for plain views and caches it in spinnerStyle.
 */
package o;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Adapts any View to RefreshInternal. If the view itself implements RefreshInternal, every call is
 * forwarded to it. Otherwise callbacks do nothing and defaults are returned.
 */
@SuppressLint("RestrictedApi")
public class RefreshViewWrapper implements RefreshInternal {
    /**
     * Cached style for plain views. It stays null until getSpinnerStyle first resolves a
     * non-forwarded style.
     */
    private SpinnerStyle spinnerStyle;
    protected View view;

    public RefreshViewWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            return ((RefreshInternal) view).onFinish(refreshLayout, success);
        }
        // A plain view reports 0.
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... primaryColors) {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            ((RefreshInternal) view).setPrimaryColors(primaryColors);
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            return ((RefreshInternal) view).getSpinnerStyle();
        }
        // The order is the forwarded style, then the cached style, then the style in
        // SmartRefreshLayout layout params, then the height rule.
        SpinnerStyle spinnerStyle = this.spinnerStyle;
        if (spinnerStyle != null) {
            return spinnerStyle;
        }
        // lp is null when the view has no layout params yet. In that case Translate is chosen and
        // cached, so params set later are never consulted.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof SmartRefreshLayout.LayoutParams) {
            // A null spinnerStyle is cached but not returned, so the height rule below decides.
            SpinnerStyle spinnerStyle2 = ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
            this.spinnerStyle = spinnerStyle2;
            if (spinnerStyle2 != null) {
                return spinnerStyle2;
            }
        }
        // Example: a height of 0 or MATCH_PARENT (-1) gives Scale, while WRAP_CONTENT (-2) or a
        // fixed 120 px gives Translate.
        if (lp != null && (lp.height == 0 || lp.height == -1)) {
            this.spinnerStyle = SpinnerStyle.Scale;
            return SpinnerStyle.Scale;
        }
        // Caching here means later changes to the view's layout params do not change the reported
        // style.
        this.spinnerStyle = SpinnerStyle.Translate;
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel container, int height, int extendHeight) {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            ((RefreshInternal) view).onInitialized(container, height, extendHeight);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        View view = this.view;
        // Always false for plain views.
        return (view instanceof RefreshInternal) && ((RefreshInternal) view).isSupportHorizontalDrag();
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            ((RefreshInternal) view).onHorizontalDrag(percent, offset, height);
        }
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            ((RefreshInternal) view).onPulling(percent, offset, height, extendHeight);
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            ((RefreshInternal) view).onReleasing(percent, offset, height, extendHeight);
        }
    }

    /**
     * Like the callbacks above, the release, animator and state-change notifications are dropped
     * for plain views.
     */
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            ((RefreshInternal) view).onReleased(refreshLayout, height, extendHeight);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            ((RefreshInternal) view).onStartAnimator(refreshLayout, height, extendHeight);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View view = this.view;
        if (view instanceof RefreshInternal) {
            ((RefreshInternal) view).onStateChanged(refreshLayout, oldState, newState);
        }
    }
}
