package o;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Base of the buoy's dialogs (AppMarketDialog, LoadingDialog): a subclass builds its AlertDialog for the host
 * activity that show was given; its buttons dismiss it.
 */
public abstract class BaseAlertDialog {
    private Activity hostActivity;
    private AlertDialog dialog;

    protected abstract AlertDialog buildDialog();

    public void show(Activity activity) {
        this.hostActivity = activity;
        this.dialog = buildDialog();
        this.dialog.show();
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    protected Activity getHostActivity() {
        return this.hostActivity;
    }

    /**
     * 0: the platform's default dialog theme.
     */
    protected int getDialogTheme() {
        return 0;
    }

    protected void onConfirmClicked() {
        dismiss();
    }

    protected void onCancelClicked() {
        dismiss();
    }
}
