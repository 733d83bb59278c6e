/*
 * Tablet means a screen width of at least 600 dp: 1200 px at density 2.0 gives exactly 600.
 */
package o;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {
    public static boolean isTablet(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = metrics.widthPixels;
        float dp = px / metrics.density;
        return dp >= 600;
    }
}
