/*
 * Reads a string from the application's manifest meta-data, optionally stripping every occurrence
 * of a given substring. Returns null when the key is absent or the read fails.
 */
package o;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class MetaDataUtil {

    /**
     * Uses the context held by AppContextHolder, so that holder must be filled before this is
     * called.
     */
    public static String getMetaData(final String metaDataKey, final String replaceStr) {
        return getMetaData(AppContextHolder.getContext(), metaDataKey, replaceStr);
    }

    public static String getMetaData(final Context context, final String metaDataKey, final String replaceStr) {
        return readMetaData(context, metaDataKey, replaceStr);
    }

    private static String readMetaData(final Context context, final String metaDataKey, final String replaceStr) {
        PackageManager packageManager = context.getPackageManager();
        String metaData = null;
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), 128);
            metaData = ai.metaData.getString(metaDataKey);
            // Example: stored "v_1_v_2" with replaceStr "v_" gives "1_2". A null or empty
            // replaceStr leaves the value unchanged. Any exception, such as one from a missing
            // meta-data bundle, is logged and yields null.
            if (metaData != null && !TextUtils.isEmpty(replaceStr)) {
                metaData = metaData.replace(replaceStr, "");
            }
        } catch (Exception e) {
            Log.e("IKMetaUtil", "get meta error :" + e.getMessage());
        }
        return metaData;
    }
}
