/*
 * Provides a clickable FrameLayout base that carries a shared ViewParam, a loading flag and
 * lifecycle hooks for subclasses such as InkeLoadingView, which turns startLoading and stopLoading
 * into showing and hiding. Both constructors run initView, which makes sure a ViewParam exists and
 * may ask the system to hide the navigation bar.
 */
package torviNor.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavatro.ingkee.common.widget.ViewParam;

import common.NavigationBarUtils;

public class IngKeeBaseView extends FrameLayout {
    /**
     * 通用属性设置
     */
    protected ViewParam viewParam;
    protected String extraText = "";
    protected String extraInfo = "";
    /**加载中标识 */
    public boolean loading = false;

    public IngKeeBaseView(Context context) {
        super(context);
        initView();
    }

    public IngKeeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The field has no initializer, so it is null here and a fresh ViewParam is created per
        // instance; setViewParam can later replace it, including with null.
        if (viewParam == null) {
            viewParam = new ViewParam();
        }
        // Being clickable makes this view consume taps on its area instead of letting them reach
        // views underneath.
        setClickable(true);
        // Any exception from the navigation-bar check or the flag change is printed and ignored,
        // so construction still completes.
        try {
            if (NavigationBarUtils.shouldHide()) {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取View的通用参数
     */
    public ViewParam getViewParam() {
        return viewParam;
    }

    /**
     * 设置View的通用参数
     */
    public void setViewParam(ViewParam param) {
        if (viewParam != param) {
            viewParam = param;
        }
    }

    /**
     * 释放
     */
    public void release() {
    }


    /**
     * 开始加载
     */
    public void startLoading() {
        loading = true;
    }

    /**
     * 停止加载
     */
    public void stopLoading() {
        if (loading) {
            loading = false;
        }
    }

    /**
     * 链接到窗口
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 从窗口分离
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     *  当前view是否正在加载
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * activity是否正在finishing
     */
    public boolean isActivityFinishing() {
        Context context = getContext();
        // Only a context that is itself an Activity counts; a wrapped context returns false.
        if (context != null && context instanceof Activity) {
            final Activity activity = (Activity) context;
            return activity.isFinishing();
        }
        return false;
    }
}
