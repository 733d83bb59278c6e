/*
 * Looks up one key in a properties file from the app's assets, and loads the file again on every
 * call.
 */
package o;

import com.sdk.base.module.manager.SDKManager;
import common.DebugConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetPropertyReader {
    private static final String TAG = "a";
    private static final boolean LOG_ENABLED = DebugConfig.debug;

    public static String getProperty(String configFileName, String key) {
        // When SimpleLruCache.isBlank reports the key blank, null is returned before the asset is
        // opened.
        if (SimpleLruCache.isBlank(key)) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = AppContextHolder.getContext().getAssets().open(configFileName)) {
            //读取properties文件
            properties.load(in);
        } catch (IOException e) {
            //读取失败
            SimpleLruCache.logError(TAG, "域名读取失败！《" + key + "+》", Boolean.valueOf(LOG_ENABLED));
        }
        // After a failed load the Properties object is empty, so a missing file and a missing key
        // both yield null.
        return properties.getProperty(key);
    }
}
