/*
 * Collects request parameters in a JSON object and renders them as JSON text or as a URL-encoded
 * query string. Every put overload skips a null name, and a null value for the object types,
 * swallows JSONException and returns this so calls can be chained. getJsonObj and toJson hand out
 * the live object, so changes made through it show up in later output. Serialization goes through
 * the inner JSONObject subclass, which stores its content as JSON text.
 */
package com.quavatro.ingkee.mechanism.http;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP基础参数
 */
public class HttpParams implements Serializable {

    private static final long serialVersionUID = 371097199844879666L;

    /**
     * The Serializable subclass is used because JSONObject itself is not Serializable, and without
     * it serializing HttpParams, or a RequestParams holding one, would fail.
     */
    JSONObject jobj = new InKeJSONObject();

    public JSONObject getJsonObj() {
        return jobj;
    }

    public HttpParams() {}

    public HttpParams put(String name, String value) {
        if (name == null || value == null) {
            return this;
        }
        try {
            this.jobj.put(name, value);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String name, JSONArray array) {
        if (name == null || array == null) {
            return this;
        }
        try {
            this.jobj.put(name, array);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String name, JSONObject obj) {
        if (name == null || obj == null) {
            return this;
        }
        try {
            this.jobj.put(name, obj);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String name, int value) {
        if (name == null) {
            return this;
        }
        try {
            this.jobj.put(name, value);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String name, boolean value) {
        if (name == null) {
            return this;
        }
        try {
            this.jobj.put(name, value);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String name, long value) {
        if (name == null) {
            return this;
        }
        try {
            this.jobj.put(name, value);
        } catch (JSONException e) {

        }
        return this;
    }

    public HttpParams put(String name, double value) {
        if (name == null) {
            return this;
        }
        try {
            // JSONObject rejects NaN and infinite doubles with JSONException, which is swallowed
            // here, so such a value is simply not stored.
            this.jobj.put(name, value);
        } catch (JSONException e) {

        }
        return this;
    }

    public Object get(String key) {
        try {
            // JSONObject.get throws for a missing key, so a missing key returns null.
            return jobj.get(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJsonString() {
        return this.jobj.toString();
    }

    public JSONObject toJson() {
        return this.jobj;
    }

    /*获取URL参数的拼接形式。key1=value1&key2=value2 */
    public String toUrlString() {
        Iterator<String> it = jobj.keys();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            String key = it.next();
            // optString returns "" for a missing key and the text form of any non-string value, so
            // every key is written. Keys are not encoded, values are: {"a":"x y","n":1} gives
            // a=x+y&n=1.
            String value = jobj.optString(key);
            if (value != null) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(value, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                }

            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return this.toUrlString();
    }

    class InKeJSONObject extends JSONObject implements Serializable {

        private static final long serialVersionUID = 9105657657077744500L;

        private InKeJSONObject() {
        }

        /**
         * Writes the JSON text after the default fields, and readObject must read them back in the
         * same order.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            out.writeObject(toString());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            try {
                // The JSONObject part is not restored by deserialization: it starts empty through
                // JSONObject's no-arg constructor and is refilled here, key by key, from the
                // stored text.
                JSONObject src = new JSONObject((String) in.readObject());
                Iterator<String> it = src.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    put(key, src.opt(key));
                }
            } catch (JSONException e) {
                throw new InvalidObjectException(e.getMessage());
            }
        }
    }


}
