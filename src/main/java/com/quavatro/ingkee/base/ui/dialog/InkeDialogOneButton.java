/*
 * Dialog with a title, content text and one confirm button, centred at wrap-content size. A button
 * click goes to an OnConfirmListener if one is set and otherwise dismisses the dialog. The back
 * key dismisses it unless cancelBlocked is set.
 */
package com.quavatro.ingkee.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

/**
 * 带一个按钮的弹框
 */
public class InkeDialogOneButton extends CommonDialog implements View.OnClickListener {

    protected TextView titleView, contentView;
    protected Button confirmButton;
    protected View firstLine;
    public OnConfirmListener confirmListener;
    /**
     * When true, the back-key handler set in initDialogAttrs does not dismiss the dialog.
     */
    protected boolean cancelBlocked = false;

    public InkeDialogOneButton(Context context) {
        super(context);
        setContentView(R.layout.dialog_tip_onebutton);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.txt_content);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        firstLine = findViewById(R.id.line_first);

        confirmButton.setOnClickListener(this);
    }

    public void setCancelBlocked(boolean blocked) {
        cancelBlocked = blocked;
    }

    /**
     * Sizes the window to wrap its content at the centre with no vertical offset, then passes the
     * edited attributes back to setAttributes so the window applies them.
     */
    @Override
    protected void initDialogAttrs(Context context) {
        this.setCanceledOnTouchOutside(true);
        this.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().y = 0;
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setAttributes(this.getWindow().getAttributes());
        if (context instanceof Activity) {
            // Only an Activity context is recorded as the owner.
            this.setOwnerActivity((Activity) context);
        }
        // 设置返回按钮监听
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Handles only the first back press and ignores key repeats; returning false
                // leaves the event unconsumed for the dialog's own handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (InkeDialogOneButton.this.isShowing() && !cancelBlocked) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Also hides the divider line under the title.
     */
    public void hideTitle() {
        titleView.setVisibility(View.GONE);
        firstLine.setVisibility(View.GONE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * Exposes the content view so callers can style it beyond setContent.
     */
    public TextView getContentView() {
        return contentView;
    }

    /**
     * A set listener replaces the default dismiss, so it must close the dialog itself.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm(this);
            } else {
                dismiss();
            }
        }
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }
}
