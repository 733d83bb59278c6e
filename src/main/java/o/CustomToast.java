/*
 * Shows a short, centered text toast from a layout inflated on the first show. Construction reads
 * the platform Toast's internal window parameters through reflection and edits them in place, so
 * later changes to flags, gravity and animation affect the window the toast appears in. makeText
 * configures an instance, and show builds the view, applies the stored settings and displays it.
 */
package o;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quavatro.ingkee.base.ui.R;
import com.quavatro.ingkee.logger.IKLog;

import java.lang.reflect.Field;

public class CustomToast {
    private Context context;
    private String message = "";
    private Toast toast;
    private View view;
    private int gravity = 0;
    private int animation = android.R.style.Animation_Toast;
    private WindowManager.LayoutParams params;
    private boolean landscape = false;
    private Field paramsField;
    private Object tnObject;

    private CustomToast(Context context) {
        // Prefers the application context so the toast does not hold on to an activity.
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        initToast();
    }


    private void initToast() {
        Configuration config = context.getResources().getConfiguration();
        // Orientation is sampled once here; rotating later does not change the flags that show
        // chooses.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        }
        tnObject = new Object();
        toast = new Toast(context);

        // Reach into the toast's internal window params via reflection
        try {
            // Reads the Toast's private inner object and its window params by field name; if
            // either field is absent, the catch below leaves params null.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnObject = tnField.get(toast);
            paramsField = tnObject.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);

            params = (WindowManager.LayoutParams) paramsField.get(tnObject);
            // Below API 26 the inner handler is replaced by a SafeHandler wrapping it, so
            // exceptions thrown while the toast handles its messages are logged.
            if (Build.VERSION.SDK_INT < 26) {
                Field handlerField = tnObject.getClass().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                handlerField.set(tnObject, new SafeHandler((Handler) handlerField.get(tnObject)));
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Fallback when reflection failed: these params are not attached to the toast, so the
        // settings below and in show do not reach its window.
        if (params == null) {
            params = new WindowManager.LayoutParams();
        }

        params.alpha = 1.0f;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.packageName = context.getPackageName();
        params.windowAnimations = animation;

        try {
            if (isMeizu()) {
                int sdkInt = Build.VERSION.SDK_INT;
            }
        } catch (Exception e) {
        }

        params.y = 0;
    }

    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView msgv = view.findViewById(R.id.toast_text);
        msgv.setText(message);
        msgv.setGravity(Gravity.CENTER);
        msgv.setFocusable(false);
        msgv.setClickable(false);
        msgv.setFocusableInTouchMode(false);
        return view;
    }


    public void show() {
        // The view, and with it the message text, is built only on the first show; setText
        // afterwards does not change a view that already exists.
        if (view == null) {
            view = createView();
        }
        // Landscape adds FLAG_LAYOUT_IN_SCREEN; both cases keep the screen on and leave the toast
        // unable to take focus or touches.
        if (landscape) {
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        // Turns CENTER into an absolute gravity for the view's layout direction.
        params.gravity = GravityCompat.getAbsoluteGravity(Gravity.CENTER,
                ViewCompat.getLayoutDirection(view));


        if (toast != null) {
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Reapplied just before showing so that an animation set after construction is the one
            // used.
            params.windowAnimations = animation;
            toast.show();
        }
    }


    /**
     * Builds a toast with its message and gravity stored; nothing appears until show is called.
     */
    public static CustomToast makeText(Context context, String message, int gravity) {
        CustomToast toast = new CustomToast(context);
        toast.setGravity(gravity);
        toast.setText(message);
        return toast;
    }


    public CustomToast setText(String text) {
        this.message = text;
        return this;

    }


    public CustomToast setGravity(int gravity) {
        this.gravity = gravity;
        return this;

    }


    public CustomToast setAnimation(int animation) {
        this.animation = animation;
        params.windowAnimations = animation;
        return this;

    }

    private boolean isMeizu() {
        return Build.MANUFACTURER.equalsIgnoreCase("Meizu") &&
                Build.DEVICE.startsWith("mx") &&
                Build.PRODUCT.startsWith("meizu_mx");
    }

    /**
     * Wraps the toast's handler so that exceptions while handling messages are logged instead of thrown.
     */
    static class SafeHandler extends Handler {
        /**
         * The handler the toast owned before wrapping; every message is forwarded to it.
         */
        private Handler handler;

        public SafeHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable th) {
                // Any Throwable, including errors, is caught here, and only its message is logged.
                IKLog.e("toast error: " + th.getMessage());
            }
        }
    }
}
