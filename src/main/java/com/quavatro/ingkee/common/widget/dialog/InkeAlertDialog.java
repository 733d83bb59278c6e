/*
 * An alert dialog whose title, close icon, scrollable content text and two buttons are bound from
 * the dialog_alert layout in the constructor. The dialog is the click listener for all four views.
 * Left and right taps go to an optional OnButtonClickListener, and the close icon dismisses the
 * dialog.
 */
package com.quavatro.ingkee.common.widget.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.dialog.CommonDialog;
import com.quavatro.ingkee.common.R;

public class InkeAlertDialog extends CommonDialog {

    protected TextView titleView;
    protected ImageView closeView;
    protected TextView contentView;
    protected Button leftButton;
    protected Button rightButton;
    protected OnButtonClickListener listener;

    public InkeAlertDialog(Context context) {
        super(context, R.style.InkeAlertDialog);
        this.setContentView(R.layout.dialog_alert);
        this.titleView = (TextView) findViewById(R.id.tv_dialog_title);
        this.closeView = (ImageView) findViewById(R.id.iv_dialog_close);
        this.contentView = (TextView) findViewById(R.id.tv_dialog_content);
        this.leftButton = (Button) findViewById(R.id.btn_dialog_left);
        this.rightButton = (Button) findViewById(R.id.btn_dialog_right);
        // Lets long content text be scrolled by touch inside its TextView.
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // onClick has no branch for the content view's id, so taps on the content do nothing.
        this.contentView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null stops button taps
     * from being forwarded.
     */
    public void setOnBtnClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_dialog_left) {

            // Button taps don't dismiss the dialog on their own. The listener receives the dialog
            // so that it can dismiss it.
            if (listener != null) {
                listener.onLeftClick(InkeAlertDialog.this);
            }
        } else if (vId == R.id.btn_dialog_right) {

            if (listener != null) {
                listener.onRightClick(InkeAlertDialog.this);
            }
        } else if (vId == R.id.iv_dialog_close) {

            this.dismiss();
        }
    }

    /**
     * 按钮点击监听器
     *
     */
    public interface OnButtonClickListener {
        public void onLeftClick(InkeAlertDialog dialog);

        public void onRightClick(InkeAlertDialog dialog);
    }

}
