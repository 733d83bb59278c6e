/*
 * Abstract frame layout whose constructor runs a fixed sequence: readAttributes, then inflating
 * getLayoutId into this view unless it is -1, then initViews. These hooks run inside the
 * superclass constructor, before a subclass's own field initializers, so they cannot rely on those
 * fields. An out-of-memory error during inflation is logged and rethrown, so initViews is not
 * reached.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quavatro.ingkee.logger.IKLog;

public abstract class CustomBaseViewFrameLayout extends FrameLayout {
    public LayoutInflater inflater;

    protected abstract int getLayoutId();

    public CustomBaseViewFrameLayout(Context context) {
        this(context, null);
    }

    protected abstract void initViews();

    public CustomBaseViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        inflater = LayoutInflater.from(context);
        try {
            if (this.getLayoutId() != -1) {
                inflater.inflate(this.getLayoutId(), this);
            }
        }catch (OutOfMemoryError error){
            IKLog.d(error.getMessage());
            throw error;
        }
        initViews();
    }

    /**
     * Does nothing by default; it runs before inflater is assigned.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {

    }
}
