/*
 * Sets up a DefaultURLBuilder for the upload-token request with request type 0 and the shared atom
 * parameters.
 */
package com.quavatro.ingkee.log.upload.manager;

import com.quavatro.ingkee.network.builder.DefaultURLBuilder;

import core.CommonParamsProvider;

/**
 * 获取上传token的请求
 */
public class UploadUrlBuilder extends DefaultURLBuilder {

    public UploadUrlBuilder() {
        this.setRequestType((byte) 0);
        this.setAtomParamsMap((CommonParamsProvider.getInstance().getAtomParamsMap()));
    }
}
