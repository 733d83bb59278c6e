/*
 * Static access point to the UpdateCore singleton for the app-update flow. Getters expose its
 * parameters, download config, callbacks, APK info, URL and flags. Helpers run the APK check, the
 * install and the error reporting. The file checker, installer and error handler are each created
 * lazily on first use when none was set on UpdateCore, so setting them beforehand replaces the
 * defaults.
 */
package o;

import android.content.Context;

import com.galleza.common.appupdate.entity.DownloadEntity;
import com.galleza.common.appupdate.entity.UpdateError;
import com.quavatro.ingkee.logger.IKLog;

import java.io.File;
import java.util.Map;

import app.DefaultApkChecker;
import app.DownloadConfig;
import app.UpdateCallback;

public final class UpdateHelper {

    private static boolean installing;

    public static boolean isInstalling() {
        return installing;
    }

    public static Map<String, Object> getPackageInfoMap() {
        return UpdateCore.getInstance().params;
    }

    public static DownloadConfig getDownloadConfig() {
        return UpdateCore.getInstance().downloadConfig;
    }

    public static UpdateCallback getUpdateCallback() {
        return UpdateCore.getInstance().updateCallback;
    }

    public static ApkInfo getApkInfo() {
        return UpdateCore.getInstance().apkInfo;
    }

    public static InstallListener getInstallListener() {
        return UpdateCore.getInstance().installListener;
    }

    public static boolean isNewUserPackageEnabled() {
        return UpdateCore.getInstance().newUserPackageEnabled;
    }

    public static boolean isQualificationsSet() {
        return UpdateCore.getInstance().qualificationsSet;
    }

    public static boolean isPackageBeanFlag() {
        return UpdateCore.getInstance().packageBeanFlag;
    }

    public static String getDownloadUrl() {
        return UpdateCore.getInstance().downloadUrl;
    }

    /**
     * Creates an ApkFileChecker on first use, then lets it validate the file against the expected
     * MD5.
     */
    public static boolean checkApk(final String fileMD5, final File apkFile) {
        if (UpdateCore.getInstance().apkFileChecker == null) {
            UpdateCore.getInstance().apkFileChecker = new ApkFileChecker();
        }
        return UpdateCore.getInstance().apkFileChecker.isValid(fileMD5, apkFile);
    }

    /**
     * A true result from the installer's check counts as success and releases the installer. A
     * false result reports error code 5000 through notifyError.
     */
    public static void startInstall(final Context context, final File apkFile, final DownloadEntity downloadEntity) {
        IKLog.d("开始安装apk文件, 文件路径:" + apkFile.getAbsolutePath() + ", 下载信息:" + downloadEntity);

        if (installApk(context, apkFile, downloadEntity)) {
            onInstallSuccess();
        } else {
            fail(5000);
        }
    }

    /**
     * The installer defaults to a DefaultApkChecker, and its boolean check result is taken as the
     * install outcome.
     */
    private static boolean installApk(final Context context, final File apkFile, final DownloadEntity downloadEntity) {
        if (UpdateCore.getInstance().apkInstaller == null) {
            UpdateCore.getInstance().apkInstaller = new DefaultApkChecker();
        }
        return UpdateCore.getInstance().apkInstaller.check(context, apkFile, downloadEntity);
    }

    private static void onInstallSuccess() {
        // The same lazy creation keeps release() from running on a null installer.
        if (UpdateCore.getInstance().apkInstaller == null) {
            UpdateCore.getInstance().apkInstaller = new DefaultApkChecker();
        }
        UpdateCore.getInstance().apkInstaller.release();
    }

    public static void fail(final int code) {
        notifyError(new UpdateError(code));
    }

    public static void fail(final int code, final String msg) {
        notifyError(new UpdateError(code, msg));
    }

    /**
     * Both fail overloads funnel into this method. An UpdateErrorHandler is created on the first
     * error if none was configured.
     */
    public static void notifyError(final UpdateError error) {
        if (UpdateCore.getInstance().errorHandler == null) {
            UpdateCore.getInstance().errorHandler = new UpdateErrorHandler();
        }
        UpdateCore.getInstance().errorHandler.onError(error);
    }
}
