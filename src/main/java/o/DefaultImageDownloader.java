/*
 * Reports success for the given url without downloading anything, or throws when the app is
 * debuggable.
 */
package o;

class DefaultImageDownloader implements ImageDownloader {

    @Override public void download(String url, String targetPath, Callback callback) {
        if (AppContextHolder.isDebuggable()) {
            throw new RuntimeException("impossible");
        } else {
            if (callback != null) callback.onSuccess(url);
        }
    }
}
