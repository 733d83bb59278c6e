/*
 * Runs one package download through an UpdateService. start marks the download as running, asks
 * the service to save the file, and passes start and progress on to the listener. A finished file
 * clears the flag and goes to installation unless the listener declines it. An error or a null
 * file clears the flag, reports code 4000 and tells the listener, and cancel stops the service's
 * download and clears the flag.
 */
package com.galleza.common.appupdate.service;

import android.content.Context;

import com.galleza.common.appupdate.entity.DownloadEntity;
import com.galleza.common.appupdate.entity.UpdateEntity;

import java.io.File;

import app.UpdateService;
import o.DownloadCallback;
import o.UpdateHelper;

/**
 * Downloads an offered version's package into its folder; the finished file goes to the md5 check and the
 * installer (UpdateHelper.startInstall) unless the listener keeps it. One download at a time: while one
 * runs, the update check stands aside (DataRequestHandler).
 */
public final class DownloadService {

    /**
     * It is volatile so that a write on one thread is seen by isRunning on another.
     */
    private static volatile boolean running;

    private DownloadService() {
    }

    public static boolean isRunning() {
        return running;
    }

    public static void start(final Context context, UpdateService service, UpdateEntity entity, final DownloadCallback listener) {
        final DownloadEntity download = entity.getDownloadEntity();
        running = true;
        // The name comes from the version: for example, versionName 2.1 gives update-2.1.apk in
        // the entity's cache folder.
        service.download(download.getDownloadUrl(), download.getCacheDir(), "update-" + entity.getVersionName() + ".apk",
                new UpdateService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        if (listener != null) {
                            listener.onProgress(progress, total);
                        }
                    }

                    @Override
                    public void onComplete(File file) {
                        if (file == null) {
                            // A missing file counts as a failed download, so the flag is cleared
                            // and code 4000 is reported.
                            onError(null);
                            return;
                        }
                        running = false;
                        // A null listener, or onFileReady returning true, sends the file to
                        // UpdateHelper.startInstall with its download entity.
                        if (listener == null || listener.onFileReady(file)) {
                            UpdateHelper.startInstall(context, file, download);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        running = false;
                        UpdateHelper.fail(4000, e == null ? null : e.getMessage());
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    public static void cancel(UpdateService service) {
        service.cancelDownload();
        running = false;
    }
}
