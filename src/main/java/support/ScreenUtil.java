/*
 * Reads the screen width and height in pixels from the context's display metrics, which follow the
 * current orientation.
 */
package support;

import android.content.Context;

/** The screen's size in pixels. */
public class ScreenUtil {
    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int height(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
