package com.quavatro.ingkee.network.builder;

import android.text.TextUtils;

import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.ingkee.network.http.param.ParamEntityInternal;
import com.quavatro.ingkee.network.http.priority.Priority;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import o.HostConfig;
import o.NetRequest;
import o.RetryStrategy;

/**
 * Turns a ParamEntity request into its URL and parameters. The annotation's url is one of three forms: a
 * whole URL ("http://..."), a path on the app host ("/api/..."), or a URL key of the host table
 * (HostConfig.getHost, asset host_config.json). A request's own requestUrl replaces it. Subclasses supply
 * the common ("atom") parameters, headers, cache key and URL rewriting.
 */
public abstract class AbstractURLBuilder implements NetRequest {

    protected String url;
    /** The common parameters sent with the request (the atom parameters at parse time). */
    protected Map<String, Object> commonParamsMap = new LinkedHashMap<>();
    /** The request's own parameters: its public fields that hold a value. */
    protected Map<String, Object> paramsMap = new LinkedHashMap<>();
    private Priority priority = Priority.NORMAL;
    private long cacheTimeout;
    private boolean parseSuccess;

    protected abstract Map<String, String> getAtomParamsMap();

    protected abstract LinkedHashMap<String, String> getAtomHeaderMap(String method);

    /** The URL to use in place of the given one, or null to keep it. */
    public abstract String parseUrlInterceptor(String url);

    protected abstract void parseAfter();

    @Override
    public void parse(RequestInfo info, Map<String, Field> fieldList, IParamEntity entity) {
        String requestUrl = entity instanceof ParamEntity ? ((ParamEntity) entity).requestUrl : null;
        url = resolveUrl(TextUtils.isEmpty(requestUrl) ? info.url() : requestUrl);
        priority = info.priority();
        cacheTimeout = info.cacheTimeout();
        paramsMap = new LinkedHashMap<>();
        for (Map.Entry<String, Field> entry : fieldList.entrySet()) {
            try {
                Object value = entry.getValue().get(entity);
                if (value != null) {
                    paramsMap.put(entry.getKey(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        commonParamsMap = new LinkedHashMap<>();
        Map<String, String> atom = getAtomParamsMap();
        if (atom != null) {
            commonParamsMap.putAll(atom);
        }
        String intercepted = parseUrlInterceptor(url);
        if (intercepted != null) {
            url = intercepted;
        }
        parseAfter();
    }

    /** A whole URL stays; a path goes on the app host; anything else is a URL key of the host table. */
    static String resolveUrl(String value) {
        if (TextUtils.isEmpty(value) || value.contains("://")) {
            return value;
        }
        if (value.startsWith("/")) {
            return HostConfig.getInstance().getAppHost() + value;
        }
        String keyed = HostConfig.getInstance().getHost(value);
        if (keyed == null) {
            throw new IllegalArgumentException("no URL for key " + value + " in the host table");
        }
        return keyed;
    }

    /** The text a cache key is made from: the URL, then every parameter in name order. */
    protected static String cacheKeySource(String url, Map... maps) {
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        for (Map map : maps) {
            if (map != null) {
                sb.append('|').append(new TreeMap<Object, Object>(map));
            }
        }
        return sb.toString();
    }

    @Override
    public void parse(ParamEntityInternal.Response response, Map<String, String> headers) {
        parseSuccess = response != null && response.code >= 200 && response.code < 300;
    }

    @Override
    public boolean isParseSuccess() {
        return parseSuccess;
    }

    @Override
    public String getUrl() {
        return urlEncryption(url);
    }

    @Override
    public Map<String, Object> getParams() {
        return paramsMap;
    }

    @Override
    public Map<String, Object> getCommonParams() {
        return commonParamsMap;
    }

    @Override
    public LinkedHashMap<String, String> getHeaderMap() {
        return getAtomHeaderMap(getReqType() == 0 ? "GET" : "POST");
    }

    @Override
    public RetryStrategy getRetryStrategy() {
        return null;
    }

    @Override
    public boolean isReTry() {
        RetryStrategy strategy = getRetryStrategy();
        return strategy != null && strategy.maxRetries() > 0;
    }

    @Override
    public long getCacheTimeout() {
        return cacheTimeout;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }
}
