/*
 * Shows a loading dialog with a fixed layout and no window background. Builder.create() inflates
 * the layout, applies the cancelable flag and also shows the dialog, so it returns a dialog that
 * is already visible.
 */
package com.galleza.common.ui.dialog;

import android.content.Context;
import android.view.Window;

import com.galleza.common.ui.R;

public class IkLoadingDialog extends BaseDialog {
    public IkLoadingDialog(Context context) {
        this(context, 0);
    }

    public IkLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setupView() {
        setContentView(R.layout.ik_loading_dialog);
        Window window = getWindow();
        if (window != null) {
            // Clearing the window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(null);
        }
    }

    public static class Builder {
        private Context context;
        /**
         * Stays false unless setCancelable is called, so the dialog cannot be cancelled by
         * default.
         */
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public IkLoadingDialog create() {
            IkLoadingDialog dialog = new IkLoadingDialog(context);
            dialog.setupView();
            dialog.setCancelable(cancelable);
            // Shows the dialog as part of creating it; callers should not call show() again.
            dialog.show();
            return dialog;
        }
    }
}
