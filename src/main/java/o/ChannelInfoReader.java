/*
 * Extracts a channel id from JSON stored inside the app's own APK file. The first call to
 * getChannelId or getRawContent runs init. init locates the APK through the application info and
 * fills the static values array from ApkResourceReader, with ApkContentReader as a fallback. The
 * class is then marked initialized, so later calls reuse the cached values. getChannelId parses
 * the preferred raw string as a flat JSON object and looks up the hume_channel_id key.
 */
package o;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfoReader {
    private static volatile boolean isInit = false;
    /**
     * Starts as three null entries, which TextUtils.isEmpty treats as empty, so reads before a
     * successful init fall back to empty results.
     */
    private static String[] values = new String[3];

    /*
     * Reads the values stored in the APK file. If the first two are empty,
     * values[0] is read from the file by another reader.
     * values[2] has its first two and last two characters stripped.
     */
    private static void init(Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            values = new String[]{"", "", ""};
            return;
        }

        File srcFile = new File(apkPath);
        String[] tmpValues = ApkResourceReader.readStrings(srcFile, new int[]{-1721342362, 1903654775, 1903654776});
        // A null result keeps the previous array, which still holds nulls on a first run.
        if (tmpValues == null) {
            tmpValues = values;
        }
        values = tmpValues;
        // The length checks guard the indexing, since the reader may return fewer than three
        // entries.
        if (values.length >= 2 && TextUtils.isEmpty(values[0]) && TextUtils.isEmpty(values[1])) {
            String content = ApkContentReader.readContent(srcFile);
            values[0] = content == null ? "" : content;
        }

        if (values.length >= 3 && !TextUtils.isEmpty(values[2])) {
            int length = values[2].length();
            // For example "ab1234cd" (length 8) becomes "1234", while strings of four or fewer
            // characters become empty.
            if (length > 4) {
                values[2] = values[2].substring(2, length - 2);
            } else {
                values[2] = "";
            }
        }
    }

    private static Map<String, String> parseJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try{
            JSONObject jsonObject = new JSONObject(content);
            Iterator<?> keys = jsonObject.keys();
            Map<String, String> hashMap = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // Each value is read as a string; any parse error is logged and makes the whole
                // result null.
                hashMap.put(key, jsonObject.getString(key));
            }
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gets the raw content for this APK: the first non-empty of values[0] and values[1].
     */
    private static String getRawContent(Context context) {
        if (!isInit) {
            init(context);
            isInit = true;
        }
        if (!TextUtils.isEmpty(values[0])) {
            return values[0];
        }
        if (!TextUtils.isEmpty(values[1])) {
            return values[1];
        }
        return "";
    }

    private static String getApkPath(Context context) {
        String sourcePath = null;
        ApplicationInfo appInfo;
        try {
            appInfo = context.getApplicationInfo();
            if (appInfo == null) return null;
            // Any failure while reading the application info is swallowed, yielding null.
            sourcePath = appInfo.sourceDir;
        } catch (Throwable e) {
        }
        return sourcePath;
    }

    public static String getVersion() {
        return "1.0.0";
    }

    public static String getChannelId(Context context) {
        if (!isInit) {
            init(context);
            isInit = true;
        }
        String content = getRawContent(context);
        Map<String, String> maps =  parseJson(content);
        if (maps!=null && maps.size() > 0)
        {
            // Returns null when the object lacks that key.
            return maps.get("hume_channel_id");
        }
        return "";
    }
}
