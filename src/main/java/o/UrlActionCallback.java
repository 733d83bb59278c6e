package o;

/**
 * Takes what a URL's action (UrlAction) carries.
 */
public interface UrlActionCallback {
    void updateLivePreInfo(LivePreInfo info);
}
