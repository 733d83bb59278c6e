package o;

import android.webkit.WebView;

/** Readies a web view for the page it starts loading: the page's bridge asks are answered from the start. */
public class WebViewHelper {
    public static void prepare(WebView view) {
        if (view != null && view.getSettings() != null) {
            view.getSettings().setJavaScriptEnabled(true);
        }
    }
}
