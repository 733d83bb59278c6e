/*
 * Turns request data into OkHttp RequestBody objects in three shapes: a JSON string from a
 * request's reqBody or from a plain map, a single raw byte array, and a URL-encoded form built
 * from both the serialized request and its reqBody. Every method is static and keeps no state;
 * callers pick the one that matches the endpoint, and the shared MediaType constants fix the
 * Content-Type each body carries.
 */
package com.wellara.core.network.http;

import com.wellara.core.network.model.BaseRequest;
import com.wellara.core.network.utils.NetworkLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.JsonUtils;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBodyConvert {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    public static final MediaType TEXT_ONLY = MediaType.parse("text/plain");

    /**
     * A null or empty reqBody gives an empty string body rather than "{}", still labelled as JSON.
     */
    public static RequestBody convertForJSON(BaseRequest request) {
        String requestBodyString = "";
        if (request.reqBody != null && request.reqBody.size() > 0) {
            requestBodyString = JsonUtils.toJson(request.reqBody);
        }
        return RequestBody.create(JSON, requestBodyString);
    }

    /**
     * 该方法比较特殊，Body里面只能存在byte[]数据，多穿不支持～
     *
     * @param byteParam 参数为byte数组
     * @return body
     */
    public static RequestBody convertForByte(Map<String, Object> byteParam) {
        // With an empty map the loop below never runs, so this empty array is sent as a
        // zero-length body.
        byte[] body = new byte[]{};
        final Iterator<String> iterator = byteParam.keySet().iterator();
        // 只能加入唯一的byte数组
        if (byteParam.size() > 1) {
            throw new IllegalArgumentException("byteParam只能存在唯一一个byte[]参数");
        }
        // Because more than one key is rejected above, this loop runs at most once and takes that
        // key's value as the body; the cast throws ClassCastException if the value is not a
        // byte[].
        while (iterator.hasNext()) {
            final String key = iterator.next();
            body = (byte[]) byteParam.get(key);
        }
        return RequestBody.create(TEXT, body);
    }

    /**
     * Serializes the map as JSON but labels it text/plain; an empty map gives an empty body.
     */
    public static RequestBody mapForBody(Map<String, Object> map) {
        String bodyStr = "";
        if (map.size() > 0) {
            bodyStr = JsonUtils.toJson(map);
        }
        return RequestBody.create(TEXT, bodyStr);
    }

    /**
     * Fields come from two passes: first every top-level key of the request serialized to JSON,
     * then every reqBody entry via toString(). FormBody.Builder.add appends rather than replaces,
     * so a key present in both passes is sent twice.
     */
    public static RequestBody convertForForm(BaseRequest request) {
        final FormBody.Builder builder = new FormBody.Builder();
        final String rawParamsStr = JsonUtils.toJson(request);
        NetworkLogger.d(rawParamsStr);
        try {
            JSONObject paramsObj = new JSONObject(rawParamsStr);
            Iterator<String> iterator = paramsObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = paramsObj.getString(key);
                builder.add(key, value);
            }
        } catch (JSONException e) {
            // If the serialized request does not parse as a JSON object, the error is printed and
            // the form carries only the reqBody entries.
            e.printStackTrace();
        }
        if (request.reqBody != null) {
            final Set<String> keySet = request.reqBody.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = request.reqBody.get(key).toString();
                builder.add(key, value);
            }
        }
        return builder.build();
    }
}
