/*
 * Single-method callback that receives two Activity references when notified.
 */
package o;

import android.app.Activity;

public interface ActivityChangeListener {
    void onActivityChanged(Activity activity, Activity activity2);
}
