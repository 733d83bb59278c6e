package o;

import android.app.Activity;

/**
 * What IngKeeBaseActivity undoes of the status-bar setup when it is destroyed. ImmersionBar 3 keeps its
 * per-activity state in a lifecycle fragment of the activity and drops it with the activity, so there is
 * no listener to unbind, no cache entry to clear and no bar to release here.
 */
public final class ImmersionCleaner {

    private ImmersionCleaner() {
    }

    public static void unbind(Activity activity) {
    }

    public static void clearCache(Activity activity) {
    }

    public static void release(Activity activity) {
    }
}
