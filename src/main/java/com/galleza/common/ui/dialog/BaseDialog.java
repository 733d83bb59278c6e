/*
 * Passes its context, and optionally a theme resource, straight to Dialog; it adds no behaviour of
 * its own.
 */
package com.galleza.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/** Base of the Ik dialogs. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
