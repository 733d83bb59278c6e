/*
 * Describes one HTTP request: the target URL, method, timeout, an entity class, a cache flag and
 * time, and whether the shared atom parameters are added. User parameters are held in an
 * HttpParams and reached through add, replace, lookup and JSON accessors. buildAtomParamsUrl
 * appends the global parameters from CommonParamsProvider to the original URL, and buildUrl then
 * appends the user parameters when the method is GET. getUrl appends only the user parameters. For
 * other methods the user parameters stay out of the URL and are available as JSON.
 */
package com.quavatro.ingkee.mechanism.http;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Iterator;

import core.CommonParamsProvider;
import common.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 真正的网络请求参数类 {@link #getUrl} 等各种GET方法用以获取私有成员URL，和BODY
 */
public class RequestParams implements Serializable {
    /**
     * Only GET changes how getUrl and buildUrl build the URL; any other value leaves the user
     * parameters out of it.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    private static final String UTF_8 = "UTF-8";

    private static final long serialVersionUID = 6363324205016433945L;

    /**
     * Stays 0 unless setConnectTimeout is called; this class only stores it.
     */
    private int mConnectTimeout;

    private int mMethod = GET;

    private final String mUrl;

    private HttpParams mHttpParams = new HttpParams();

    private final Class<?> mEntityClass;

    private final boolean mIsNeedCache;

    private final long mCacheTime;

    private final boolean mIsNeedAtomParams;

    /**
     * Each constructor fixes the URL, entity class, cache and atom settings for good. Values it
     * does not take default to no entity class, no cache, a cache time of 0 and atom parameters
     * on.
     */
    public RequestParams(String url, Class<?> entityClass, boolean isNeedCache, long cacheTime) {
        super();
        this.mUrl = url;
        this.mEntityClass = entityClass;
        this.mIsNeedCache = isNeedCache;
        this.mCacheTime = cacheTime;
        this.mIsNeedAtomParams = true;
    }

    public RequestParams(String url, Class<?> entityClass, boolean isNeedAtomParams) {
        super();
        this.mUrl = url;
        this.mEntityClass = entityClass;
        this.mIsNeedCache = false;
        this.mCacheTime = 0L;
        this.mIsNeedAtomParams = isNeedAtomParams;
    }

    public RequestParams(String url, Class<?> entityClass) {
        super();
        this.mUrl = url;
        this.mEntityClass = entityClass;
        this.mIsNeedCache = false;
        this.mCacheTime = 0L;
        this.mIsNeedAtomParams = true;
    }

    public RequestParams(String url) {
        super();
        this.mUrl = url;
        this.mEntityClass = null;
        this.mIsNeedCache = false;
        this.mCacheTime = 0L;
        this.mIsNeedAtomParams = true;
    }

    public RequestParams(String url, boolean isNeedAtomParams) {
        super();
        this.mUrl = url;
        this.mEntityClass = null;
        this.mIsNeedCache = false;
        this.mCacheTime = 0L;
        this.mIsNeedAtomParams = isNeedAtomParams;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.mConnectTimeout = connectTimeout;
    }

    public void setMethod(int method) {
        this.mMethod = method;
    }

    public int getMethod() {
        return mMethod;
    }

    public Class<?> getEntityClass() {
        return mEntityClass;
    }

    public boolean isNeedCache() {
        return mIsNeedCache;
    }

    public long getCacheTime() {
        return mCacheTime;
    }

    public boolean isNeedAtomParams() {
        return mIsNeedAtomParams;
    }

    public HttpParams getHttpParams() {
        return mHttpParams;
    }

    /**
     * Copies every key of the given params as a string through optString, so numbers, booleans and
     * nested JSON are stored as their text form, and existing keys are overwritten.
     */
    public RequestParams addParam(HttpParams param) {
        try {
            JSONObject obj = param.getJsonObj();
            if (obj != null) {
                Iterator<String> it = obj.keys();
                String key;
                while (it.hasNext()) {
                    key = it.next();
                    addParam(key, obj.optString(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void addParam(String key, String value) {
        mHttpParams.put(key, value);
    }

    public void addParam(String key, int value) {
        mHttpParams.put(key, value);
    }

    public void addParam(String key, long value) {
        mHttpParams.put(key, value);
    }

    public void addParam(String key, boolean value) {
        mHttpParams.put(key, value);
    }

    public void addParam(String key, JSONArray value) {
        mHttpParams.put(key, value);
    }

    public void addParam(String key, JSONObject value) {
        mHttpParams.put(key, value);
    }

    public String get(String key) {
        try {
            // A missing key makes HttpParams.get return null, and the resulting
            // NullPointerException is caught, so the method returns null.
            return this.mHttpParams.get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replace string.
     *
     * @param key   the key
     * @param value the value
     */
    public void replace(String key, String value) {
        // Only changes a key that is already present; unlike addParam, it does not add an absent
        // key.
        try {
            Iterator<String> it = getIterator();
            while (it.hasNext()) {
                String curKey = it.next();
                if (curKey.equals(key)) {
                    mHttpParams.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A linear scan over the keys; any exception gives false.
     */
    public boolean contain(String key) {
        try {
            Iterator<String> it = getIterator();
            while (it.hasNext()) {
                String curKey = it.next();
                if (curKey.equals(key)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Iterator<String> getIterator() {
        return getJSONObject() != null ? getJSONObject().keys() : null;
    }

    public JSONObject getJSONObject() {
        return this.mHttpParams.getJsonObj();
    }

    /**
     * Gets 获取URL参数的拼接形式。key1=value1&key2=value2 url.
     *
     * @return the url
     */
    public String getUrl() {
        // Non-GET requests, an empty URL or a missing parameter object return the original URL
        // unchanged.
        if (StringUtils.isEmpty(mUrl) || getIterator() == null || getMethod() != GET) {
            return mUrl;
        }
        JSONObject json = getJSONObject();
        Iterator<String> it = getIterator();

        // For example, "h/p" with {a:"1", b:"x y"} becomes "h/p?a=1&b=x+y", and "h/p?k=v" becomes
        // "h/p?k=v&a=1&b=x+y" because & is added whenever the last character is not ?. With no
        // parameters the result is "h/p?".
        StringBuilder sb = new StringBuilder(mUrl);
        if (!mUrl.contains("?") == true) {
            sb.append("?");
        }
        while (it.hasNext()) {
            String key = it.next();
            String value = json.optString(key);
            if (value != null) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '?') {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(value, UTF_8));
                } catch (UnsupportedEncodingException e) {
                    sb.append(value);
                    e.getMessage();
                }
            }
        }
        return sb.toString();
    }

    public String getOriginUrl() {
        return this.mUrl;
    }

    /**
     * Build atom params url string.对原始URL进行拼接
     *
     * @return the string
     */
    private String buildAtomParamsUrl() {
        // Turning the atom flag off skips the global parameters completely, so the URL reaches
        // buildUrl unchanged.
        if (StringUtils.isEmpty(mUrl) || !isNeedAtomParams()) {
            return mUrl;
        }

        if (!isNeedAtomParams()) {
            return mUrl;
        }

        StringBuilder sb = new StringBuilder(mUrl);

        /*首先判断URL中有没有？，也就是URL将带入的参数 没有?开启一个*/
        if (!mUrl.contains("?")) {
            sb.append("?");
        } else {//有问号
            // Adds & only when the URL already has a non-empty query that does not end in &, or
            // has no query but a fragment containing ?. For example, "h/p?a=1" becomes "h/p?a=1&",
            // while a URL ending in "?" gets nothing and the parameters follow it directly. A URI
            // syntax error is printed and & is appended unless the URL already ends in ? or &.
            try {
                URI uri = URI.create(mUrl);
                String query = uri.getQuery();
                String lastStr = mUrl.substring(mUrl.length() - 1, mUrl.length());
                /*如果有参数，补个&*/
                if (!StringUtils.isEmpty(query)) {
                    if (!lastStr.equals("&")) {
                        sb.append("&");
                    }

                    /*如果没有参数，并且片段中有?，补个&*/
                } else if (!TextUtils.isEmpty(uri.getFragment()) && uri.getFragment().contains("?") && !lastStr.equals("&")) {
                    sb.append("&");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!mUrl.endsWith("?") && !mUrl.endsWith("&")) {
                    sb.append("&");
                }
            }
        }
        /*获取全局参数*/
        JSONObject json = new JSONObject(CommonParamsProvider.getInstance().getAtomParamsMap());
        Iterator<String> it = json.keys();

        /*
        遍历全局参数，校验格式格式加入 */
        while (it.hasNext()) {
            String key = it.next();
            String value = json.optString(key);
            /*值为空则过滤*/
            if (value != null) {
                sb.append(key);
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(value, UTF_8));
                } catch (UnsupportedEncodingException e) {
                    sb.append(value);
                    e.getMessage();
                }
                /*参数之间用&连接*/
                if (it.hasNext()) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    public String buildUrl() {
        /*开始URL拼接*/
        String params = buildAtomParamsUrl();

        // A non-GET request stops here, so its global parameters stay in the URL while its user
        // parameters do not.
        if (StringUtils.isEmpty(params) || getIterator() == null || getMethod() != GET) {
            return params;
        }

        /*获取用户的参数，给予拼接*/
        JSONObject json = getJSONObject();
        Iterator<String> it = getIterator();

        /*重新拼接URL*/
        StringBuilder sb = new StringBuilder(params);
        /*判断拼接过的URL里是否有问号*/
        if (!params.contains("?")) {
            sb.append("?");
        } else {//有问号
            // Unlike buildAtomParamsUrl, this only checks the real query and not a ? inside the
            // fragment. For example, "h/p?uid=7" has query "uid=7" and gets & before the user
            // parameters, while "h/p?" has an empty query and gets nothing.
            try {
                URI uri = URI.create(params);

                //获取真实query
                String query = uri.getQuery();
                String lastStr = params.substring(params.length() - 1, params.length());
                if (!StringUtils.isEmpty(query)) {
                    if (!lastStr.equals("&")) {
                        sb.append("&");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!params.endsWith("?") && !params.endsWith("&")) {
                    sb.append("&");
                }
            }
        }


        /*
        遍历用户参数，校验格式格式加入
         */
        while (it.hasNext()) {
            String key = it.next();
            String value = json.optString(key);
            if (value != null) {
                sb.append(key);
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(value, UTF_8));
                } catch (UnsupportedEncodingException e) {
                    sb.append(value);
                    e.getMessage();
                }
                if (it.hasNext()) {
                    sb.append("&");
                }
            }
        }

        // Removes one & left at the end. For example, with an empty global map, "h/p?a=1" comes
        // back from buildAtomParamsUrl as "h/p?a=1&", and with no user parameters it ends as
        // "h/p?a=1".
        String url = sb.toString();
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Trans params to json string.
     *
     * @return the string
     */
    public String transParamsToJson() {
        // Holds only the user parameters; the global atom parameters are never part of this JSON.
        return this.mHttpParams.toJsonString();
    }

    /**
     * Trans params to json object.
     *
     * @return the json object
     */
    public JSONObject transToJson() {
        // Returns the live JSON object, so edits to it change the stored parameters.
        return this.mHttpParams.toJson();
    }

    @Override
    public String toString() {
        return "RequestParams{" +
                "mMethod=" + mMethod +
                ", mConnectTimeout=" + mConnectTimeout +
                ", mUrl='" + mUrl + '\'' +
                ", mEntityClass=" + mEntityClass +
                ", mIsNeedCache=" + mIsNeedCache +
                ", mCacheTime=" + mCacheTime +
                ", mIsNeedAtomParams=" + mIsNeedAtomParams +
                ", mHttpParams=" + transParamsToJson() +
                '}';
    }
}
