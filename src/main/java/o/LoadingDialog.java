package o;

import android.app.ProgressDialog;

public class LoadingDialog extends BaseDialog {

    @Override
    public android.app.AlertDialog onCreateDialog() {
        // Progress dialog that stays open when the user touches outside it.
        ProgressDialog dialog = new ProgressDialog(getDialogContext(), getDialogTheme());
        dialog.setMessage(ResourceLoader.getString("c_buoycircle_checking"));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
