package com.quavatro.ingkee.log.upload.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The headers an upload must carry, name to value. */
public class UploadUrlHeaderEntity {
    public Map<String, String> map = new LinkedHashMap<>();
}
