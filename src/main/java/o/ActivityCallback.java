/*
 * Declares a single callback that receives an Android Activity instance.
 */
package o;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity);
}
