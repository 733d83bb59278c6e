package com.wellara.core.network.http;

import com.wellara.core.network.model.BaseRequest;

/**
 * A PUT of one file for IKNetworkManager.putAsyncHttp: the target url and the local file's path.
 */
public class UploadRequest extends BaseRequest {
    public String filePath;
}
