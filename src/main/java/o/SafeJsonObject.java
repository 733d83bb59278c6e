/*
 * JSONObject that stores the current time in milliseconds when it is built. putSafely swallows any
 * put failure and returns this object unchanged.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject extends JSONObject {
  public SafeJsonObject() {
    try {
      put("", System.currentTimeMillis());
    } catch (JSONException e) {
      // No-op
    }
  }

  public JSONObject putSafely(String name, Object value) {
    try {
      return super.put(name, value);
    } catch (Exception e) {
      return this;
    }
  }
}
