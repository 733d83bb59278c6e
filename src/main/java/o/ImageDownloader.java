/*
 * Contract for fetching an image to a local path and reporting start, success or failure.
 */
package o;

public interface ImageDownloader {
    void download(String url, String targetPath, Callback callback);

    public interface Callback {
        void onStart();
        void onSuccess(String localPath);
        void onError(String url);
    }
}
