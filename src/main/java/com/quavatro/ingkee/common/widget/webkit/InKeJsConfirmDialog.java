/*
 * Two-button dialog shown for a page's JavaScript confirm. onClick maps the cancel and confirm
 * button ids to the current ConfirmDialogListener, and the dialog's own dismiss listener reports
 * closing to that listener too. The OnClickListener overload wraps a simpler three-callback
 * listener into that interface.
 */
package com.quavatro.ingkee.common.widget.webkit;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton;
import com.quavatro.ingkee.common.R;

/**
 * html5 js触发android confirm对话框
 */
public class InKeJsConfirmDialog extends InkeDialogTwoButton implements DialogInterface.OnDismissListener {

    protected ConfirmDialogListener listener;

    /**
     * Replaces any earlier listener; with null, button taps and dismissal are ignored.
     */
    public void setmOnClickListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /** Takes [listener] for the buttons; closing without a button counts as its close. */
    public void setmOnClickListener(final OnClickListener listener) {
        setmOnClickListener(new ConfirmDialogListener() {
            // Either button sets this flag, so a dismissal that follows a button press does not
            // also report onCloseClick. The flag is never reset, so after the first answer this
            // adapter reports no more closes.
            private boolean answered;

            @Override
            public void onDismiss(InkeDialogTwoButton dialog) {
                if (!answered) {
                    answered = true;
                    listener.onCloseClick(dialog);
                }
            }

            @Override
            public void onConfirm(InkeDialogTwoButton dialog) {
                answered = true;
                listener.onConfirmClick(dialog);
            }

            @Override
            public void onCancel(InkeDialogTwoButton dialog) {
                answered = true;
                listener.onCancelClick(dialog);
            }
        });
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public InKeJsConfirmDialog(Context context) {
        super(context);
        // With itself as the dismiss listener, onDismiss below runs on every dismissal, and the
        // wrapper in setmOnClickListener relies on that to report closes.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.listener != null) {
            this.listener.onDismiss(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Views with any other id produce no callback.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (this.listener != null) {
                this.listener.onCancel(this);
            }
        } else if (id == R.id.btn_confirm) {
            if (this.listener != null) {
                this.listener.onConfirm(this);
            }
        }
    }

    public interface OnClickListener {
        void onCancelClick(InkeDialogTwoButton dialog);

        void onConfirmClick(InkeDialogTwoButton dialog);

        void onCloseClick(InkeDialogTwoButton dialog);
    }

    public interface ConfirmDialogListener {
        public void onDismiss(InkeDialogTwoButton dialog);

        public void onConfirm(InkeDialogTwoButton dialog);

        public void onCancel(InkeDialogTwoButton dialog);
    }
}
