/*
 * Playback-controls contract: show, optionally with a timeout, hide, enable, anchor to a view and
 * bind a MediaPlayerControl.
 */
package o;

import android.view.View;
import android.widget.MediaController;

public interface PlayerController {

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);
}
