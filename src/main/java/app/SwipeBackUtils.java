package app;

import android.app.Activity;

/** Lets the activity below show through while this one is swiped away. */
public final class SwipeBackUtils {

    private SwipeBackUtils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}
