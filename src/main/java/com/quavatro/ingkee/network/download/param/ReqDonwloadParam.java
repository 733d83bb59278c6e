package com.quavatro.ingkee.network.download.param;

import o.DownloadResult;
import o.DownloadTasks;
import rx.Observable;

/**
 * One file to download: its address, the folder and file name it is saved under, and the tag that names the task.
 */
public class ReqDonwloadParam {
    public String requestUrl;
    public String fileName;
    public String folder;
    public String taskTag;

    public ReqDonwloadParam(String requestUrl) {
        this.requestUrl = requestUrl;
        this.taskTag = requestUrl;
    }

    /** Starts the download (o/DownloadTasks); the result comes once the file is saved or the download failed. */
    public Observable<DownloadResult> download() {
        return DownloadTasks.download(this);
    }
}
