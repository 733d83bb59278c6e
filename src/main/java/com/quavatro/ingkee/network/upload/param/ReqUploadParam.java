package com.quavatro.ingkee.network.upload.param;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** One file upload: the URL it goes to, the local file, the HTTP method and the headers the request carries. */
public class ReqUploadParam {

    public String requestUrl;
    public final File file;
    /** The HTTP method (PUT when none is given). */
    public String method;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public ReqUploadParam(String requestUrl, File file) {
        this.requestUrl = requestUrl;
        this.file = file;
    }

    public ReqUploadParam headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }
}
