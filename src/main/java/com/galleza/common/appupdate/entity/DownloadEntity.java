package com.galleza.common.appupdate.entity;

import java.io.File;

import o.UpdateHelper;

/**
 * The download of an offered version: where the package is fetched from, the folder it is saved to, its
 * size and the md5 the server reports for it.
 */
public class DownloadEntity {

    private String downloadUrl = "";
    private String cacheDir = "";
    private String md5 = "";
    private long size;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public DownloadEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public DownloadEntity setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public DownloadEntity setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public long getSize() {
        return size;
    }

    public DownloadEntity setSize(long size) {
        this.size = size;
        return this;
    }

    /** Whether the downloaded file is the one offered: it exists and its md5 is the reported one. */
    public boolean matchesFile(File file) {
        return file != null && file.exists() && UpdateHelper.checkApk(md5, file);
    }

    @Override
    public String toString() {
        return "DownloadEntity{downloadUrl='" + downloadUrl + "', cacheDir='" + cacheDir + "', md5='" + md5 + "', size=" + size + "}";
    }
}
