package app;

import android.content.Context;

import com.galleza.common.appupdate.entity.UpdateEntity;

public interface UpdateProxy {
    UpdateHttpService getHttpService();

    void cancelDownload();

    void update();

    Context getContext();

    void startDownload(UpdateEntity updateEntity, DownloadListener listener);

    void recycle();

    boolean isAsyncParser();

    UpdateEntity parseResult(String result) throws Exception;

    void checkVersion();

    void findNewVersion(UpdateEntity updateEntity, UpdateProxy updateProxy);

    void install(String newApkPath, InstallProgress progress) throws Exception;
}
