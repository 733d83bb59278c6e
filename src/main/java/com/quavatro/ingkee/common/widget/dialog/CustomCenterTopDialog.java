/*
 * A dialog centred in its window and sized to its content in both directions, which stays open
 * when the area outside it is touched. The one-argument constructor uses a fixed theme style, and
 * the two-argument one lets the caller choose the theme.
 */
package com.quavatro.ingkee.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galleza.lovemoons.R;

public class CustomCenterTopDialog extends Dialog {
    public CustomCenterTopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomCenterTopDialog(Context context) {
        super(context, R.style.guide_topShowDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setGravity(Gravity.CENTER);
        // Writing the attributes back is what applies the wrap-content sizes set above.
        w.setAttributes(lp);
    }


}
