package o;

import org.json.JSONObject;

/**
 * Base of the configs read from a JSON object (ServerUrlConfig); it reads no key of its own.
 */
public class JsonConfig {
    public void parseJson(JSONObject jsonObject) {
    }
}
