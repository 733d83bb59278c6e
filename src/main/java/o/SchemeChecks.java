/*
 * Static checks on URL strings and Uri objects that classify a link by its scheme; a null or empty
 * input always yields false.
 */
package o;

import android.net.Uri;
import android.text.TextUtils;

public class SchemeChecks {

    public static String localMeetScheme = "localmeet";

    public static boolean isHttpUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        } else {
            try {
                String scheme = Uri.parse(targetUrl).getScheme();
                boolean isHttp = "http".equals(scheme) || "https".equals(scheme);
                return !TextUtils.isEmpty(scheme) && isHttp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public static boolean isAlipayUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        return !TextUtils.isEmpty(scheme) && scheme.equals("alipays");
    }

    public static boolean isLovemoonsDownloadUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        // Needs both the fixed scheme and the substring "downapk" anywhere in the full URI string,
        // path or query included.
        return !TextUtils.isEmpty(scheme) && scheme.equals("lovemoons") && uri.toString().contains("downapk");
    }

}
