/*
 * Abstract linear layout whose three constructors each store the context, create the inflater,
 * inflate getLayoutId into this view unless it is -1, and then call initViews. The hooks run
 * before a subclass's own field initializers. Here an out-of-memory error is logged and swallowed,
 * so construction still finishes, but if inflation threw, initViews is skipped and the children
 * may be only partly built.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quavatro.ingkee.logger.IKLog;

public abstract class CustomBaseViewLinear extends LinearLayout {
    public Context context;
    public LayoutInflater inflater;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public CustomBaseViewLinear(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The try also wraps initViews, so an out-of-memory error raised there is only logged as
        // well.
        try {
            if (getLayoutId() != -1) {
                inflater.inflate(this.getLayoutId(), this, true);
            }
            initViews();
        } catch (OutOfMemoryError error) {
            IKLog.d(error.getMessage());
        }
    }

    public CustomBaseViewLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        try {
            if (getLayoutId() != -1) {
                inflater.inflate(this.getLayoutId(), this, true);
            }
            initViews();
        } catch (OutOfMemoryError error) {
            IKLog.d(error.getMessage());
        }
    }

    public CustomBaseViewLinear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        try {
            if (getLayoutId() != -1) {
                inflater.inflate(this.getLayoutId(), this, true);
            }
            initViews();
        } catch (OutOfMemoryError error) {
            IKLog.d(error.getMessage());
        }
    }

}
