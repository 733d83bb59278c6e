/*
 * One-button dialog shown for a page's JavaScript alert; it listens for its own dismissal and
 * passes it on to dialogCallback.
 */
package com.quavatro.ingkee.common.widget.webkit;

import android.content.Context;
import android.content.DialogInterface;

import com.quavatro.ingkee.base.ui.dialog.InkeDialogOneButton;

/**
 * html js触发android alert对话框
 */
public class InKeJsAlertDialog extends InkeDialogOneButton implements DialogInterface.OnDismissListener {

    /** Told when the alert closes, so the page's alert() call can return. */
    public DialogCallback dialogCallback;

    public interface DialogCallback {
        void onDismissed(InKeJsAlertDialog dialog);
    }

    public InKeJsAlertDialog(Context context) {
        super(context);
        this.setOnDismissListener(this);
    }


    public void setMessage(String message) {
        setContent(message);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // If no callback is set, the dismissal is ignored.
        if (dialogInterface != null && dialogCallback != null) {
            dialogCallback.onDismissed(this);
        }
    }
}
