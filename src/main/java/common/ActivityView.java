package common;

import android.app.Activity;

/**
 * A view of an activity, as ActivityViewFactory makes it.
 */
public class ActivityView {

    private final Activity activity;

    public ActivityView(Activity activity) {
        this.activity = activity;
    }
}
