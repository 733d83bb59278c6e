package support;

import android.webkit.CookieManager;
import android.webkit.WebView;

/** Lets a web view keep the page's cookies, its own and the third-party ones its page loads. */
public class WebViewInitializer {
    public static void init(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
}
