package o;

import android.app.Activity;

/**
 * Activity launcher.
 */
public interface ActivityLauncher {
    /**
     * @param activity the activity
     */
    void start(Activity activity);
}
