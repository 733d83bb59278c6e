package com.quavatro.ingkee.network.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * A request's parameters: text values and files, each list under its name, in the order they were put.
 */
public class HttpParams {
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    /** Takes over the other params' values and files; a name in both gets the other's list. */
    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }

    /** A file part: the file, the name it is sent under and its content type. */
    public static class FileWrapper {
        public File file;
        public String fileName;
        public MediaType contentType;
    }
}
