/*
 * Builds request URLs from values handed to its setters, which the overridden getters return as
 * they are for the base builder to use. Once parsing finishes, parseAfter replaces the cache key
 * with one derived from the url, the common params and the params. URL interception returns null,
 * and encryption returns the url unchanged. Every setter except setHttpsCommonParams returns this,
 * so calls can be chained.
 */
package com.quavatro.ingkee.network.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import common.KeyEncoder;

/**
 * 默认URL生成器
 */
public class DefaultURLBuilder extends AbstractURLBuilder {

    private Map<String, String> mAtomParamsMap;
    private LinkedHashMap<String, String> mAtomHeaderMap;
    private String cacheKey;
    private Map<String, String> mHttpsCommonParams;
    /**
     * Stays 0 until setRequestType is called; getReqType returns it.
     */
    private byte mRequestType = 0;

    public void setHttpsCommonParams(Map<String, String> params) {
        mHttpsCommonParams = params;
    }

    /**
     * A key set here is overwritten once parseAfter runs parseCacheKey.
     */
    public DefaultURLBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }


    public DefaultURLBuilder setAtomParamsMap(Map<String, String> atomParamsMap) {
        this.mAtomParamsMap = atomParamsMap;
        return this;
    }

    public DefaultURLBuilder setAtomHeaderMap(LinkedHashMap<String, String> atomHeaderMap) {
        this.mAtomHeaderMap = atomHeaderMap;
        return this;
    }

    public DefaultURLBuilder setRequestType(byte reqType) {
        this.mRequestType = reqType;
        return this;
    }

    @Override
    protected Map<String, String> getAtomParamsMap() {
        return mAtomParamsMap;
    }

    @Override
    protected LinkedHashMap<String, String> getAtomHeaderMap(String method) {
        return mAtomHeaderMap;
    }

    @Override
    public String parseUrlInterceptor(String url) {
        return null;
    }

    @Override
    protected void parseAfter() {
        parseCacheKey();
    }

    @Override
    public String urlEncryption(String url) {
        return url;
    }

    public void parseCacheKey() {
        this.cacheKey = parseCacheKey(this.url, this.commonParamsMap, this.paramsMap);
    }

    /**
     * Joins the inputs through the inherited cacheKeySource, then encodes that string with
     * KeyEncoder to form the key.
     */
    private String parseCacheKey(String url, Map... params) {
        String str = cacheKeySource(url, params);
        str = KeyEncoder.encode(str);
        return str;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    @Override
    public byte getReqType() {
        return mRequestType;
    }

    @Override
    public Map<String, String> getHttpsCommonParams() {
        return mHttpsCommonParams;
    }
}
