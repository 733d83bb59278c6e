package o;

/** Hears one download of FileDownloader: started (by tag), progressed, finished, or failed. */
public abstract class DownloadListener {
    public void onStart(String tag) {
    }

    public void onUpdate(DownloadTask task) {
    }

    public void onComplete(DownloadTask task) {
    }

    public void onError(DownloadTask task, String tag, Exception e) {
    }
}
