package o;

/** What shows a download's progress in the notification bar; downloads that run unseen pass none. */
public interface DownloadNotification {
    void onProgress(String url, long done, long total);
}
