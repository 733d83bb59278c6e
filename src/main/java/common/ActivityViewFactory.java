/*
 * Builds an ActivityView for the given activity on each call.
 */
package common;

import android.app.Activity;

public class ActivityViewFactory {
    public static ActivityView create(Activity activity, String tag) {
        return new ActivityView(activity);
    }
}
