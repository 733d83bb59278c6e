package com.quavatro.ingkee.log.upload.model;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

import java.util.ArrayList;

/** The upload-token answer: dm_error, error_msg and one upload URL per requested file, in request order. */
public class UploadUrlResultEntity extends BaseModel {
    public ArrayList<UploadUrlEntity> response = new ArrayList<>();
}
