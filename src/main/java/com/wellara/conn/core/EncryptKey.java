/*
 * Turns the handshake answer's JSON into the session key string. Malformed JSON or a missing "key"
 * becomes an IllegalArgumentException that carries the raw text.
 */
package com.wellara.conn.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session key in the handshake answer: {"key": "..."}.
 */
public final class EncryptKey {
    public final String key;

    public EncryptKey(String key) {
        this.key = key;
    }

    public static EncryptKey fromJson(String json) {
        try {
            return new EncryptKey(new JSONObject(json).getString("key"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("handshake key: " + json, e);
        }
    }
}
