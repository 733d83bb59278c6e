/*
 * A dialog that, once created, spans the full window width, takes its height from its content,
 * docks at the bottom and closes when touched outside. If it has an owner activity, it applies
 * ImmersionBar status-bar styling (dark font on the base background colour) in onCreate and
 * releases it when the dialog leaves the window.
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

import com.gyf.immersionbar.ImmersionBar;

public class CustomBottomSheetDialog extends Dialog {

    public CustomBottomSheetDialog(Context context) {
        super(context, R.style.BottomShowDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setGravity(Gravity.BOTTOM);
        // The attributes are edited on a copy taken from the window and must be written back for
        // the size changes to apply.
        w.setAttributes(lp);

        // getOwnerActivity is null unless the dialog was built with an Activity context or
        // setOwnerActivity was called, and in that case no styling is applied.
        if (getOwnerActivity() != null) {
            ImmersionBar.with(getOwnerActivity(), this).statusBarDarkFont(true).statusBarColor(R.color.base_background).init();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Uses the same null check as onCreate, so destroy only runs where init ran.
        if (getOwnerActivity() != null) {
            ImmersionBar.destroy(getOwnerActivity(), this);
        }
    }
}
