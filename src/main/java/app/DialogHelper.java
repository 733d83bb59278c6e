/*
 * Builds a RequestPermissionDialog from the cancel flag and two message values, attaches the
 * listener, makes it ignore outside touches, shows it and returns it so the caller can dismiss it.
 */
package app;

import android.app.Dialog;
import android.content.Context;

import com.galleza.lovemoons.dialog.RequestPermissionDialog;

public class DialogHelper {
    public static Dialog showRequestPermissionDialog(Context context, boolean cancel, int messageLeft, int messageRight,
                                                     RequestPermissionDialog.Listener requestPermissionListener) {
        RequestPermissionDialog dialog = new RequestPermissionDialog(context, cancel, messageLeft, messageRight);
        dialog.setListener(requestPermissionListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
