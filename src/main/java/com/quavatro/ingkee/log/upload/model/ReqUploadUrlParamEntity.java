package com.quavatro.ingkee.log.upload.model;

/** One resource of the upload-token request, as LogUploadManager.buildTokenArray writes it. */
public class ReqUploadUrlParamEntity {
    public String type;
    public long length;
    /** The file's MD5 digest, Base64. */
    public String md5;
    public String task;
}
