/*
 * Forwards server messages to a callback when their type and "tp" sub type match this filter.
 * dispatch walks the message array; for each match it replaces the payload's "ms" field with a
 * one-element array holding only that message, then invokes the callback. With a null or empty
 * array, the payload is forwarded once if the filter accepts an empty sub type.
 */
package o;

import android.text.TextUtils;
import android.util.Log;

import com.wellara.conn.core.ConnLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFilter {

    public MessageCallback callback;
    public String msgType;
    public String subType;

    public MessageFilter(String msgType, String subType, MessageCallback callback) {

        this.msgType = msgType;
        this.subType = subType;
        this.callback = callback;
    }

    // "*" acts as a wildcard for either the message type or the sub type
    private boolean matches(String type, String tp) {
        if ((TextUtils.equals(msgType, "*") || TextUtils.equals(msgType, type)) && (TextUtils.equals(subType, "*") || TextUtils.equals(subType, tp))) {
            return true;
        }
        return false;
    }

    public void dispatch(String type, JSONArray messages, JSONObject payload) {
        if (messages != null && messages.length() >= 1) {
            int length = messages.length();
            for (int i = 0; i < length; i++) {
                JSONObject message = messages.optJSONObject(i);
                if (matches(type, message.optString("tp"))) {
                    JSONArray single = new JSONArray();
                    single.put(message);
                    try {
                        // The same payload object is rewritten on each match, so a callback that
                        // keeps it sees later messages overwrite "ms".
                        payload.put("ms", single);
                    } catch (JSONException e) {
                        ConnLog.error("MsgDispatcher", "更新ms失败 -> " + Log.getStackTraceString(e));
                    }
                    callback.onMessage(payload);
                }
            }
        } else if (matches(type, "")) {
            callback.onMessage(payload);
        }
    }
}
