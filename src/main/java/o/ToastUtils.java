package o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a short message as a toast, from any thread, with the application's context unless one is given.
 * Callers name it ToastUtils, ToastUtil, ToastHelper and ToastUtils.
 */
public final class ToastUtils {

    private static final ToastCompat TOAST = new ToastCompat();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        show(AppContext.getApplication(), text);
    }

    public static void show(final Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TOAST.show(context, text);
            }
        });
    }

    /** The toast stays up for the long duration whatever [duration] asks. */
    public static void show(Context context, CharSequence text, int duration) {
        show(context, text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showCenterToast(final CharSequence text) {
        final Context context = AppContext.getApplication();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
