/*
 * Forwards dialog button clicks to a wrapped listener. After attachTo is called with a dialog, the
 * listener is cleared when that dialog's window detaches, and later clicks are ignored.
 */
package o;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

public class DialogClickWrapper implements DialogInterface.OnClickListener
{
    private DialogInterface.OnClickListener listener;
    
    public DialogClickWrapper(final DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Reads the field once, so the null check and the call use the same reference even if
        // detachment clears the field between them.
        final DialogInterface.OnClickListener listener = this.listener;
        if (listener != null) {
            listener.onClick(dialogInterface, n);
        }
    }
    
    // Drops the wrapped listener once the dialog's window is detached.
    public void attachTo(final Dialog dialog) {
        // Without a window nothing is registered, so the listener stays referenced.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {
                }
                
                @Override
                public void onWindowDetached() {
                    DialogClickWrapper.this.listener = null;
                }
            });
        }
    }
}
