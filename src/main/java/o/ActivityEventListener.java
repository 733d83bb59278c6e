/*
 * Callbacks that forward an attached Activity's resume, pause, activity-result and key events;
 * onActivityResult returns a boolean result.
 */
package o;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

public interface ActivityEventListener {
    void attachActivity(Activity activity);

    void onResume();

    void onPause();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onKeyEvent(int keyCode, KeyEvent event);
}
