package com.wellara.core.network.model;

import com.wellara.core.network.IKNetworkManager;

import java.util.Map;

/**
 * One request for IKNetworkManager, with the fields its callers (IKNetworkManager,
 * RequestBodyConvert, the tracker's Trackers) set and read: the url, the method, how a POST body is
 * built, the body's fields and, for a byte body, the single byte[] entry.
 */
public class BaseRequest {
    public String reqUrl;
    public IKNetworkManager.REQ_TYPE reqType;
    public IKNetworkManager.BUILD_TYPE buildType;
    public Map<String, Object> reqBody;
    public Map<String, Object> extInfo;
}
