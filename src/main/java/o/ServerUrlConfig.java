/*
 * Adds serverUrl to JsonConfig's parsing; a missing key yields an empty string through optString.
 */
package o;

import org.json.JSONObject;

public class ServerUrlConfig extends JsonConfig {

    private String serverUrl;

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Null input leaves both serverUrl and the base state unchanged.
        if( jsonObject == null) {
            return;
        }
        super.parseJson(jsonObject);
        serverUrl = jsonObject.optString("serverUrl");
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
