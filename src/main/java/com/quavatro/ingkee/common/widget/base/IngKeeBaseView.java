/*
 * Base frame container for custom views. Both constructors run the same setup, which creates a
 * ViewParam, makes the view clickable and may hide the navigation bar. Subclasses call
 * inflateLayout to attach their layout as children, can read or replace the ViewParam, and can
 * keep a caller-set link to another view of this type through setParentView. The transition
 * methods are empty hooks for subclasses to override.
 */
package com.quavatro.ingkee.common.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quavatro.ingkee.common.widget.ViewParam;

import common.NavigationBarUtils;

public class IngKeeBaseView extends FrameLayout {
    protected String info = "";
    protected boolean flag = false;
    protected String label = "";
    private IngKeeBaseView parentView;
    protected ViewParam viewParam;
    protected LayoutInflater layoutInflater;

    @SuppressLint("NewApi")
    public IngKeeBaseView(Context context) {
        super(context);
        init();
    }

    public IngKeeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ScrollListener scrollListener = new ScrollListener() {

    };

    /**
     * 基本初始化操作在这里进行
     */
    private void init() {
        // viewParam has no field initializer and init is private, so it is still null here and
        // each new view gets its own ViewParam.
        if (viewParam == null) {
            viewParam = new ViewParam();
        }
        // A clickable view consumes touches that would otherwise fall through to views beneath it.
        setClickable(true);

        // Exceptions while checking or hiding the navigation bar are only printed, so they do not
        // stop construction.
        try {
            if (NavigationBarUtils.shouldHide()) {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取View的参数信息
     * getViewParam(获取view的参数信息)
     */
    public ViewParam getViewParam() {
        return viewParam;
    }

    /**
     * 设置View的参数信息
     * setViewParam(设置view的参数信息)
     */
    public void setViewParam(ViewParam viewParam) {
        // The identity check only skips a redundant assignment; null is accepted, so getViewParam
        // can return null afterwards.
        if (this.viewParam != viewParam) {
            this.viewParam = viewParam;
        }
    }

    /**
     * 加载看的layout
     * inflateLayout(加载看的layout)
     */
    public void inflateLayout(int layout) {
        // The inflated layout is attached as children of this view. An OutOfMemoryError is printed
        // and swallowed, so the call returns normally without that content.
        layoutInflater = LayoutInflater.from(getContext());
        try {
            layoutInflater.inflate(layout, this, true);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * onAttachedToWindow(attach到窗口里面)
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * onDetachedFromWindow(从窗口detach掉)
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置viewparentview
     * setParentView(设置viewparentview)
     */
    public void setParentView(IngKeeBaseView parentView) {
        // This is a plain stored reference, not the Android view hierarchy parent, and nothing
        // here keeps it in sync.
        this.parentView = parentView;
    }

    /**
     * 获取viewparentview
     * getParentView(获取viewparentview)
     */
    public IngKeeBaseView getParentView() {
        return parentView;
    }

    public void onEnterTransition() {

    }

    public void onExitTransition() {

    }
}
