/*
 * Non-cancelable dialog with a title, content, a checkbox, and cancel and confirm buttons. Clicks
 * are routed by view id to an OnBtnClickListener, and confirm also passes whether the box is
 * ticked.
 */
package com.quavatro.ingkee.base.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

/**
 * 带复选框的双按钮弹框
 */
public class InkeCheckBoxTwoBtnDialog extends CommonDialog {

    protected TextView titleView, contentView, checkBoxText;
    protected Button cancelButton, confirmButton;
    protected OnBtnClickListener listener;
    protected LinearLayout checkBoxLayout;
    protected CheckBox checkBox;

    public InkeCheckBoxTwoBtnDialog(Context context) {
        super(context);
        // Because the dialog is not cancelable, neither the back key nor an outside touch closes
        // it; only code that calls dismiss does.
        setContentView(R.layout.dialog_checkbox_twobutton);
        // 设置弹框不可取消
        setCancelable(false);
        titleView = (TextView) findViewById(R.id.txt_title);
        contentView = (TextView) findViewById(R.id.txt_content);
        checkBoxLayout = findViewById(R.id.checkbox_layout);
        checkBox = findViewById(R.id.checkbox);
        checkBoxText = findViewById(R.id.tv_checkbox);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Neither branch dismisses the dialog. Closing it is left to the listener, and with no
     * listener both buttons do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (listener != null)
                listener.onCancel(this);
        } else if (id == R.id.btn_confirm) {
            if (listener != null)
                listener.onConfirm(this, checkBox.isChecked());
        }
    }

    /**
     * 按压监听回调接口
     */
    public interface OnBtnClickListener {
        void onCancel(InkeCheckBoxTwoBtnDialog dialog);

        /**
         * result is the checkbox state at the moment confirm is clicked.
         */
        void onConfirm(InkeCheckBoxTwoBtnDialog dialog, boolean result);
    }
}
