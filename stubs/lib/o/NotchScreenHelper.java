// Stand-in for the Huawei game buoy SDK's notch-screen helper (vendor code, not on Maven Central), which the app
// reaches as o.NotchScreenHelper. Only what o.BuoyAutoHideManager calls. It reports no notch (height 0), no cutout to
// adapt, and full screen when the window has the FULLSCREEN flag.
package o;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public final class NotchScreenHelper {
    private static final NotchScreenHelper INSTANCE = new NotchScreenHelper();

    private NotchScreenHelper() {
    }

    public static NotchScreenHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasNotch(Context context) {
        return false;
    }

    public boolean needAdaptCutout(Context context) {
        return false;
    }

    public void adaptCutout(WindowManager.LayoutParams layoutParams) {
    }

    public int getNotchHeight(Context context) {
        return 0;
    }

    public boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
