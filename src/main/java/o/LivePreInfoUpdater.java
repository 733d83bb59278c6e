/*
 * Parses the URL into a LivePreInfo and hands it to the callback; parse must run before perform,
 * which skips a null result or callback.
 */
package o;

public class LivePreInfoUpdater extends UrlAction {

    private LivePreInfo target;

    public LivePreInfoUpdater(String urlStr, UrlActionCallback call) {
        super(urlStr, call);
    }

    @Override
    public void parse() {
        target = ObjectParser.parse(url, LivePreInfo.class);
    }

    @Override
    public void perform() {
        if (target != null && callback != null) {
            callback.updateLivePreInfo(target);
        }
    }

}
