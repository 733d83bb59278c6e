package app;

/**
 * Default UrlHandler that reports no support and ignores handle, so subclasses override only what
 * they need.
 */
public abstract class SimpleUrlHandler implements UrlHandler {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void handle(String url, UrlCallback listener) throws Exception {
    }
}
