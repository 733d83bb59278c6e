/*
 * A base dialog that, when first created, stretches its window to full width, wraps its height,
 * pins it to the bottom of the screen and lets a touch outside cancel it. The one-argument
 * constructor uses the BottomShowDialog style.
 */
package com.quavatro.tenon.login.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quavatro.tenon.login.R;

public class CustomBottomSheetDialog extends Dialog {
    public CustomBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomBottomSheetDialog(Context context) {
        super(context, R.style.BottomShowDialog);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);

        // The fetched params are edited and then written back with setAttributes so that the new
        // width and height take effect.
        window.setAttributes(params);
    }
}
