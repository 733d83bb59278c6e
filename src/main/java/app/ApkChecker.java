package app;

import android.content.Context;

import com.galleza.common.appupdate.entity.DownloadEntity;

import java.io.File;

/** Takes a downloaded package on: checks it against its download and installs it (o.UpdateHelper.startInstall). */
public interface ApkChecker {

    /** Checks and installs the file; false when it is rejected or can't be installed. */
    boolean check(Context context, File file, DownloadEntity downloadEntity);

    /** Called once the installer was started. */
    void release();
}
