/*
 * Serializable record of a download's URL, method, headers, parameters and cache settings. Its two
 * static helpers turn a RequestBuilder into a method name and back again. Only GET is mapped.
 */
package com.quavatro.ingkee.network.download;

import com.quavatro.ingkee.network.cache.CacheMode;
import com.quavatro.ingkee.network.http.HttpHeaders;
import com.quavatro.ingkee.network.http.HttpParams;

import java.io.Serializable;

import o.GetRequest;
import o.RequestBuilder;

/**
 * 功能描述：下载请求
 */
public class DownloadRequest implements Serializable {
    private static final long serialVersionUID = -6883956320373276785L;

    /**
     * The only method name that the two helpers convert either way.
     */
    public final static String METHOD_GET = "get";

    public String url;
    public String method;
    public String cacheKey;
    public HttpHeaders headers;
    public HttpParams params;
    public CacheMode cacheMode;
    public long cacheTime;

    public static String getMethod(RequestBuilder request) {
        // Any builder other than GetRequest gets an empty method name, which createRequest cannot
        // turn back into a request.
        if (request instanceof GetRequest) {
            return METHOD_GET;
        } else {
            return "";
        }
    }

    public static RequestBuilder createRequest(String url, String method) {
        RequestBuilder request = null;
        // For any method other than "get" the request stays null, so callers must check the
        // result.
        if (method.equals(METHOD_GET)) {
            request = new GetRequest(url);
        }

        return request;
    }
}
