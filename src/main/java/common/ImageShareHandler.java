package common;

/** Fetches a share's image from its url into a file under filePath (newshare.ShareClients' Fresco one). */
public interface ImageShareHandler {
    void fetch(String url, String filePath, Callback callback);

    interface Callback {
        void onStart();

        void onSuccess(String path);

        void onFailure(String url);
    }
}
