package common;

import android.text.TextUtils;

/**
 * Signs the H5 page URLs (WebKitParam). The signing algorithm (CommonParamsHelper.signature) is not in the tree,
 * as for the API requests (InkeURLBuilder), so no signature is made and a URL stays as it was built.
 */
public final class UrlSigner {
    private UrlSigner() {
    }

    /** The signature of [url]: empty, the algorithm being absent. */
    public static String sign(String url) {
        return "";
    }

    /** [url] with its signature [key] as the "sign" parameter; unchanged for an empty key. */
    public static String appendSign(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "sign=" + key;
    }
}
