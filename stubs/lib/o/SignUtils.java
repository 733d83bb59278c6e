// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) URL signer, which
// o/UrlBuilder.SignedUrl calls. The SDK's signing key and rule are not here: the URL gets a sign parameter made
// from the URL itself (its MD5).
package o;

import common.CommonUtils;

public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(String url) {
        String separator = url.endsWith("?") ? "" : (url.contains("?") ? "&" : "?");
        return url + separator + "sign=" + CommonUtils.md5Hex(url);
    }
}
