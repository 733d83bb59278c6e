/*
 * Contract for the object that drives an app update: checking the version, parsing the server
 * reply either synchronously or through a listener, downloading, installing and releasing
 * resources. Implementations also supply the Context and the HTTP service used along the way.
 */
package app;

import android.content.Context;

import com.galleza.common.appupdate.entity.UpdateEntity;

import o.DownloadCallback;
import o.ParseListener;

public interface UpdateProxy {
    UpdateService getHttpService();

    void cancelDownload();

    void update();

    Context getContext();

    void startDownload(UpdateEntity updateEntity, DownloadCallback listener);

    void recycle();

    boolean isAsyncParser();

    UpdateEntity parseResult(String result) throws Exception;

    void parseAsync(String result, ParseListener listener) throws Exception;

    /** The update check is over (answered or failed). */
    void finish();

    void checkVersion();

    void findNewVersion(UpdateEntity updateEntity, UpdateProxy updateProxy);

    void install(String newApkPath, InstallProgress progress) throws Exception;
}
