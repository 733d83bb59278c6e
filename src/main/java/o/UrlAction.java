package o;

/**
 * An action that a URL carries (LivePreInfoUpdater): parse reads it from the URL, perform hands it to the
 * callback.
 */
public abstract class UrlAction {
    protected final String url;
    protected final UrlActionCallback callback;

    public UrlAction(String url, UrlActionCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public abstract void parse();

    public abstract void perform();
}
