/*
 * Builds absolute API URLs by joining the base URL from UrlConfig with a relative path, then logs
 * the result.
 */
package o;

import android.util.Log;

public class ApiUrlHelper {

    public static String getUrl(String relativePath) {
        // A path without a leading slash gets one, so "user/info" becomes "/user/info" before the
        // base URL is put in front.
        if (!relativePath.startsWith("/")) {
            relativePath = "/" + relativePath;
        }
        String apiUrl = UrlConfig.getInstance().getBaseUrl() + relativePath;
        Log.i("ApiUrlHelper", "get url from ApiUrlHelper url:" + apiUrl);
        return apiUrl;
    }
}
