package o;

import org.json.JSONObject;

public interface PushMessageHandler {

    /**
     * @param conn     The connection(channel) now in use.
     * @param pushData The received data
     */
    boolean onJson(ConnMessage conn, JSONObject pushData);

    /**
     * @param conn     The connection(channel) now in use.
     * @param pushData The received data
     */
    void onText(ConnMessage conn, String pushData);
}
