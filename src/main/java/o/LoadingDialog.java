/*
 * Builds a progress dialog from the host activity and dialog theme, showing the
 * c_buoycircle_checking string, that a touch outside does not cancel.
 */
package o;

import android.app.ProgressDialog;

import common.ResourceHelper;

public class LoadingDialog extends BaseAlertDialog {

    @Override
    public android.app.AlertDialog buildDialog() {
        ProgressDialog dialog = new ProgressDialog(getHostActivity(), getDialogTheme());
        dialog.setMessage(ResourceHelper.getString("c_buoycircle_checking"));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
