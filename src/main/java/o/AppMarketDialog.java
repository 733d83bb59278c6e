/*
 * Builds the alert dialog that asks the user to install an app. The app name is put into the
 * message when buildDialog runs. The positive button calls onConfirmClicked and the negative
 * button calls onCancelClicked, both inherited from BaseAlertDialog.
 */
package o;

import android.app.AlertDialog;
import android.content.DialogInterface;

import common.ResourceHelper;

public class AppMarketDialog extends BaseAlertDialog {
    /**
     * Starts as the name from string resources, and setAppName replaces it.
     */
    private String appName = ResourceHelper.getString("c_buoycircle_appmarket_name");

    @Override
    protected AlertDialog buildDialog() {
        int titleId = ResourceHelper.getStringId("c_buoycircle_update_message_new");
        int tips = ResourceHelper.getStringId("c_buoycircle_install");
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity(), getDialogTheme());
        // appName fills the format argument of the message text, so calling setAppName after a
        // dialog is built does not change that dialog.
        builder.setMessage(getHostActivity().getString(titleId, this.appName));
        builder.setPositiveButton(tips, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppMarketDialog.this.onConfirmClicked();
            }
        });
        builder.setNegativeButton(ResourceHelper.getStringId("c_buoycircle_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppMarketDialog.this.onCancelClicked();
            }

        });
        return builder.create();
    }

    /**
     * Only takes effect for dialogs built afterwards.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }
}
