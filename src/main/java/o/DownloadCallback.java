package o;

import java.io.File;

/**
 * to hanlder the download event
 */
public interface DownloadCallback {

    /**
     * Receives download lifecycle events: start, progress, ready file, or error.
     */
    abstract void onStart();

    void onProgress(float progress, long total);

    boolean onFileReady(File file);

    void onError(Throwable e);
}
