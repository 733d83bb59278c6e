/*
 * Shows a long Toast and reuses one instance per ToastCompat. Before each show, it replaces the
 * handler inside the Toast's internal TN object with a SafeHandler. A static initializer looks up
 * the private mTN and mHandler fields through reflection once. SafeHandler then forwards messages
 * to the original handler and discards any exception raised during dispatch or handling.
 */
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompat {
    private static Field sHandlerField;
    private static Field sTnField;
    private Toast toast;

    public static class SafeHandler extends Handler {
        private Handler target;

        public SafeHandler(Handler handler) {
            this.target = handler;
        }

        @Override
        public void dispatchMessage(Message message) {
            try {
                // For a Message without its own callback, super.dispatchMessage reaches
                // handleMessage below, which delegates to target.
                super.dispatchMessage(message);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message message) {
            try {
                this.target.handleMessage(message);
            } catch (Throwable e) {
            }
        }
    }

    static {
        try {
            // If either lookup fails, the fields stay null and hookHandler's catch leaves the
            // toast unwrapped.
            sTnField = Toast.class.getDeclaredField("mTN");
            sTnField.setAccessible(true);
            sHandlerField = sTnField.getType().getDeclaredField("mHandler");
            sHandlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    // Wraps the toast's internal handler so exceptions raised while showing it are swallowed.
    private static void hookHandler(Toast toast) {
        try {
            Object obj = sTnField.get(toast);
            sHandlerField.set(obj, new SafeHandler((Handler) sHandlerField.get(obj)));
        } catch (Exception e) {
        }
    }

    public void show(Context context, CharSequence charSequence) {
        if (this.toast == null) {
            // Duration 1 is Toast.LENGTH_LONG; the Context is used only on first creation, and
            // later calls just replace the text.
            this.toast = Toast.makeText(context, charSequence, 1);
        } else {
            this.toast.setText(charSequence);
        }
        hookHandler(this.toast);
        this.toast.show();
    }
}
