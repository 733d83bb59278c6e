/*
 * Base LinearLayout that fills itself from a subclass-supplied layout while it is being
 * constructed. Each constructor inflates the resource from getLayoutId into this view, attached as
 * children, and then calls initViews. A layout id of -1 skips inflation, but initViews still runs.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class CustomBaseViewLinear extends LinearLayout {

    public Context           context;

    public LayoutInflater inflater;

    public CustomBaseViewLinear(Context ctx) {
        super(ctx);
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        try {
            // Both abstract hooks run from this super constructor, so a subclass's field
            // initializers and constructor body have not run yet when they are called.
            if(getLayoutId()!=-1){
                inflater.inflate(getLayoutId(), this, true);
            }
            initViews();
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public CustomBaseViewLinear(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        try {
            if(getLayoutId()!=-1){
                inflater.inflate(getLayoutId(), this, true);
            }
            initViews();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Other exceptions are logged and rethrown, but an OutOfMemoryError is only logged, so
            // construction completes with whatever children existed at that point.
            throw e;
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
    /**
     * 获得布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initViews();
}
