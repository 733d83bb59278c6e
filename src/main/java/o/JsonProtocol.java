/*
 * Matches a sent connection message with its response by a packet id kept in a nested JSON object
 * of each. attachPacketId writes the id into the outgoing message, and matches reads the id back
 * from both sides and compares the two.
 */
package o;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 协议（JSON）
 */
class JsonProtocol implements PacketProtocol {

    static final JsonProtocol INSTANCE = new JsonProtocol();

    /**
     * 封装 packet
     */
    @Override
    public void attachPacketId(ConnMessage result, String packetId) {
        putValue(packetId, result.json);
    }

    private void putValue(String packetId, JSONObject target) {
        JSONObject child = target.optJSONObject("");
        // If the message has no such nested object, the id is not written.
        if (child != null) {
            try {
                child.put("", packetId);
            } catch (JSONException e) {
                throw new RuntimeException("impossible", e);
            }
        }
    }

    private String getValue(JSONObject packet) {
        JSONObject child = packet.optJSONObject("");
        // This is null when the nested object is absent, and TextUtils.equals counts two nulls as
        // equal, so two packets that both lack it match.
        return child != null ? child.optString("") : null;
    }

    /**
     * 比较是否相等
     */
    @Override
    public boolean matches(ConnMessage result, JSONObject response) {
        return TextUtils.equals(getValue(result.json), getValue(response));
    }
}
