/*
 * Parses JSON object text and keeps its "key" string member; malformed text or a missing key turns
 * the JSONException into an unchecked RuntimeException wrapping it.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;

class KeyResponse {
    final String key;

    private KeyResponse(String key) {
        this.key = key;
    }

    static KeyResponse fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String key = jsonObject.getString("key");
            return new KeyResponse(key);
        } catch (JSONException e) {
            throw new RuntimeException("impossible", e);
        }
    }

    @Override
    public String toString() {
        return "Response{" +
                "key='" + key + '\'' +
                '}';
    }
}
