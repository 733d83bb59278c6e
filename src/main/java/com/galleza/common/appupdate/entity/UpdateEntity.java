/*
 * Collects what the update check parsed through chained setters, each of which returns this. The
 * package's URL, md5, size and folder go into one DownloadEntity, which DownloadService later
 * reads through getDownloadEntity.
 */
package com.galleza.common.appupdate.entity;

/**
 * A version the update check found: whether there is an update, the version offered, its notes, and the
 * download (DownloadEntity: the package's URL, its md5 and the folder it is saved to).
 */
public class UpdateEntity {

    private boolean hasUpdate;
    private boolean silent;
    private boolean force;
    private int versionCode;
    /**
     * The strings start empty rather than null, so a check that sets no name gives the package
     * file name update-.apk in DownloadService.
     */
    private String versionName = "";
    private String updateContent = "";
    /**
     * It is made with the entity and never replaced, so the object returned by getDownloadEntity
     * also sees later calls to the download setters below.
     */
    private final DownloadEntity downloadEntity = new DownloadEntity();

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public UpdateEntity setIsSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public UpdateEntity setForce(boolean force) {
        this.force = force;
        return this;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    /**
     * This writes through to downloadEntity; the entity keeps no copy of its own.
     */
    public UpdateEntity setDownloadUrl(String downloadUrl) {
        downloadEntity.setDownloadUrl(downloadUrl);
        return this;
    }

    public UpdateEntity setMd5(String md5) {
        downloadEntity.setMd5(md5);
        return this;
    }

    public UpdateEntity setSize(long size) {
        downloadEntity.setSize(size);
        return this;
    }

    public String getApkCacheDir() {
        return downloadEntity.getCacheDir();
    }

    public UpdateEntity setApkCacheDir(String dir) {
        downloadEntity.setCacheDir(dir);
        return this;
    }

    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }

    @Override
    public String toString() {
        // It includes the download's own toString, so the URL, folder, md5 and size appear too.
        return "UpdateEntity{hasUpdate=" + hasUpdate + ", versionName='" + versionName + "', "
                + downloadEntity + "}";
    }
}
