package app;

/**
 * Handles a url (SimpleUrlHandler is its empty implementation).
 */
public interface UrlHandler {
    boolean isSupported();

    void handle(String url, UrlCallback listener) throws Exception;
}
