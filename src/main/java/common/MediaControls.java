package common;

/**
 * A player's control bar: shown and hidden with the playback view.
 */
public interface MediaControls {

    void show();

    void hide();

    boolean isShowing();
}
