package app;

/**
 * What a UrlHandler reports to when it handles a url.
 */
public interface UrlCallback {
}
