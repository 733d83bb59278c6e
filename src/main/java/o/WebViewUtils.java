/*
 * Removes three named JavaScript interfaces from a WebView on API levels 11 to 16 only, and does
 * nothing on other levels.
 */
package o;

import android.os.Build;
import android.webkit.WebView;

public class WebViewUtils {
    public static void removeUnsafeJsInterfaces(WebView webView) {
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
