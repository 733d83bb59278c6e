package com.quavatro.ingkee.log.upload.model;

/** A file on its way up: where it lies, what it is, its digest, the URL it goes to and how far it got. */
public class UploadFileModel {
    public String filePath;
    public String type;
    public long length;
    public String task;
    /** MD5 digest, Base64 (sent as "md5"). */
    public String base64;
    /** MD5 digest, hex. */
    public String realMd5;
    public UploadUrlEntity uploadUrlEntity;
    /** 0 waiting, 2 uploaded, 3 failed. */
    public int uploadState;
}
