// Stand-in for the Huawei game buoy SDK's ScreenUtil (vendor code, not on Maven Central), which the app reaches as
// o.ScreenUtil. Only what o.BuoyAutoHideManager calls: whether an activity runs in multi-window mode.
package o;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static boolean isMultiWindowMode(Context context) {
        return Build.VERSION.SDK_INT >= 24 && context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }
}
