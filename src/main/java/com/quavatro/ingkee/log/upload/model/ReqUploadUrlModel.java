package com.quavatro.ingkee.log.upload.model;

import java.util.List;

/** One log upload: the user it is for and the files (one zip) that get an upload URL each. */
public class ReqUploadUrlModel {
    public String uid;
    public List<UploadFileModel> entityList;
}
