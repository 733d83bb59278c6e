package o;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * What the activity that hosts a buoy update step hands on to its delegate (UpdateHandler).
 */
public interface UpdateDelegate {
    void start(Activity activity);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onKeyEvent(int keyCode, KeyEvent event);

    void onDestroy();
}
