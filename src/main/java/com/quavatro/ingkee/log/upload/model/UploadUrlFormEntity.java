package com.quavatro.ingkee.log.upload.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields of an upload, name to value. */
public class UploadUrlFormEntity {
    public Map<String, String> map = new LinkedHashMap<>();
}
