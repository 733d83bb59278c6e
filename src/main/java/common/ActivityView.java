package common;

import android.app.Activity;

/**
 * A view of an activity, as ActivityViewFactory makes it (written from that caller: it only wraps the activity).
 */
public class ActivityView {

    private final Activity activity;

    public ActivityView(Activity activity) {
        this.activity = activity;
    }
}
