/*
 * Single-button confirm dialog that closes on back, on an outside touch or on a button click; the
 * click runs the optional listener and then always dismisses the dialog.
 */
package com.quavatro.ingkee.base.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

/**
 * 全局提示弹框,点哪都关,不能继续操作.
 *
 */
public class InKeConfirmDialog extends CommonDialog implements View.OnClickListener {
    private TextView contentView;
    private Button confirmButton;
    /**
     * Shares the callback type of InkeDialogOneButton; onConfirm receives this dialog.
     */
    protected InkeDialogOneButton.OnConfirmListener confirmListener;

    public InKeConfirmDialog(Context context) {
        super(context);
        setContentView(com.quavatro.ingkee.base.ui.R.layout.inke_confirm_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentView = findViewById(com.quavatro.ingkee.base.ui.R.id.tv_content);
        confirmButton = findViewById(com.quavatro.ingkee.base.ui.R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    public void setOnConfirmListener(InkeDialogOneButton.OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing and
     * cannot keep it open.
     */
    @Override
    public void onClick(View v) {
        if (confirmListener != null) {
            confirmListener.onConfirm(this);
        }
        dismiss();
    }
}
