/*
 * Closes the host activity when any activity result arrives, whatever the request or result code.
 * attach must run first; it keeps a weak reference and registers the activity with ActivityHooks.
 */
package o;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

public class FinishOnResultHandler implements ActivityCallback {
    /**
     * Weak so this handler does not keep a destroyed activity reachable.
     */
    private WeakReference<Activity> activityRef;

    @Override
    public void attach(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        ActivityHooks.instance().register(activity);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Still returns true when the activity is gone or attach never ran.
        Activity activity = this.getActivity();
        if (activity == null) {
            return true;
        }

        activity.finish();
        return true;
    }

    private Activity getActivity() {
        WeakReference<Activity> ref = this.activityRef;
        if (ref == null) {
            return null;
        }

        return ref.get();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {
    }

    @Override
    public void onPause() {
    }
}
