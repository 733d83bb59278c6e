package app;

/**
 * The server's answer to an update check as app/DefaultUpdateParser reads it: code 0 is an answer, and its
 * update status is 0 (none), 1 (an update) or 2 (a forced update) for the version it describes.
 */
public class CheckResult {
    private int code;
    private int updateStatus;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;
    private long apkSize;
    private String apkMd5;

    public int getCode() {
        return code;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getApkMd5() {
        return apkMd5;
    }
}
