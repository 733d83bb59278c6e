package o;

import android.view.View;

import util.ClickGuard;

/** Stops a share pick that repeats a tap too fast (the dialog stays as it is). */
public class ShareInterceptor {
    public static boolean intercept(View view) {
        return ClickGuard.INSTANCE.isFastClick(view);
    }
}
