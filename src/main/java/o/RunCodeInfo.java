/*
 * Immutable triple read from the "key", "runcode" and "time" fields of a JSON object.
 */
package o;

import org.json.JSONObject;

public class RunCodeInfo {
    public final String key;
    public final String runCode;
    public final long time;

    public static RunCodeInfo parse(JSONObject json) {
        // optString and optLong turn missing fields into an empty string and 0 instead of
        // throwing.
        String key = json.optString("key");
        String runcode = json.optString("runcode");
        long time = json.optLong("time");
        return new RunCodeInfo(key, runcode, time);
    }

    public RunCodeInfo(String key, String runCode, long time) {
        this.key = key;
        this.runCode = runCode;
        this.time = time;
    }
}
