package o;

import android.net.Uri;
import android.text.TextUtils;

/** What a link in a page is: the app's own scheme, another app's scheme, or a page asking for the title bar back. */
public class UrlSchemes {
    /** A page link with "titlebar=1" asks for the title bar in its first state (no right buttons). */
    public static boolean isTitleBarUrl(String url) {
        return !TextUtils.isEmpty(url) && Uri.parse(url).isHierarchical() && "1".equals(Uri.parse(url).getQueryParameter("titlebar"));
    }

    /** This app's own scheme (localmeet://). */
    public static boolean isLocalScheme(Uri uri) {
        return uri != null && SchemeChecks.localMeetScheme.equals(uri.getScheme());
    }

    /** Another app's scheme: not a web page, not this app's own and not the page's own script. */
    public static boolean isAppScheme(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        switch (scheme) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
                return false;
            default:
                return !isLocalScheme(uri);
        }
    }
}
