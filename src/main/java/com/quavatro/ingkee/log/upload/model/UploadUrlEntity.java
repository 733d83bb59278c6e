package com.quavatro.ingkee.log.upload.model;

/** Where the server says one file goes: method, URL, headers and form fields, and the URL it is then seen at. */
public class UploadUrlEntity {
    public String method;
    public String url;
    public String effect_url;
    public UploadUrlHeaderEntity headers;
    public UploadUrlFormEntity formModel;
    /** The local file sent to url. */
    public String fileLocalPath;
}
