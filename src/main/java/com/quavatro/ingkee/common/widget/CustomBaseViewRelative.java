/*
 * Abstract relative layout whose constructor inflates getLayoutId into this view unless it is -1
 * and then calls initViews. Both hooks run before a subclass's own field initializers.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.quavatro.ingkee.logger.IKLog;

public abstract class CustomBaseViewRelative extends RelativeLayout {
    public LayoutInflater inflater;

    protected abstract int getLayoutId();

    public CustomBaseViewRelative(Context context) {
        this(context, null);
    }

    protected abstract void initViews();

    public CustomBaseViewRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        // An out-of-memory error is logged and rethrown, so construction fails rather than
        // returning a half-built view.
        try {
            if (this.getLayoutId() != -1) {
                inflater.inflate(this.getLayoutId(), this, true);
            }
        } catch (OutOfMemoryError error) {
            IKLog.d(error.getMessage());
            throw error;
        }
        // Reached only when inflation succeeded.
        initViews();
    }


}
