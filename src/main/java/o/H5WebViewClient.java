/*
 * Routes WebView navigation and page events for an H5 page. It intercepts tel:, app-scheme,
 * local-scheme and router-registered links to launch intents or screens. It forwards loading,
 * sharing, title-bar and back-home events to a WebPageCallback. The context and callback are held
 * through soft references, so each use re-reads them, and most uses fall back to the WebView
 * default or skip the call once they are cleared. After each page finishes, it injects a script
 * that passes share data to a bliveJs JavaScript object. A one-shot flag set by
 * setNeedClearHistory makes the next history update clear the back stack.
 */
package o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quavatro.ingkee.logger.IKLog;

import java.lang.ref.SoftReference;

public class H5WebViewClient extends WebViewClient {
    private final static String TAG = H5WebViewClient.class.getSimpleName();

    /**
     * Soft references let the page's context and callback be reclaimed, so every get() here may
     * return null.
     */
    private SoftReference<Context> contextRef;
    private SoftReference<WebPageCallback> callbackRef;
    private String url;
    /**
     * This is a one-shot flag: doUpdateVisitedHistory consumes it and resets it to false.
     */
    private boolean clearHistoryOnLoad;

    public H5WebViewClient(Context context, WebPageCallback callback, String url) {
        this.contextRef = new SoftReference<Context>(context);
        this.callbackRef = new SoftReference<WebPageCallback>(callback);
        this.url = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Empty URLs get the base behaviour, which returns false so the WebView loads them itself.
        if (TextUtils.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // tel: links open a viewer through ACTION_VIEW, and returning true keeps the WebView from
        // loading them. Without a live context the base behaviour is used instead.
        if (!TextChecks.isEmpty(url) && url.startsWith("tel:")) {
            if (contextRef == null || contextRef.get() == null) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            contextRef.get().startActivity(intent);

            return true;
        }
        Uri uri = Uri.parse(url);
        // URLs without a scheme go to the default handling before any of the scheme checks run.
        if (TextUtils.isEmpty(uri.getScheme())) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Title-bar URLs only notify the callback and still load in the WebView.
        if (UrlSchemes.isTitleBarUrl(url)) {
            WebPageCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onInitTitleBar();
            }
            return super.shouldOverrideUrlLoading(view, url);
        } else if (UrlSchemes.isAppScheme(uri)) {
            if (contextRef == null || contextRef.get() == null) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            try {
                Context ctx = contextRef.get();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                IntentStarter.startActivity(ctx, intent);
                WebPageCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.killOnPause();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Local-scheme URLs are always consumed by returning true, even when nothing is launched
        // or an exception is caught.
        if (UrlSchemes.isLocalScheme(uri)) {
            if (contextRef == null || contextRef.get() == null) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            try {
                if ((url.startsWith("localmeet://downapk") && (url.endsWith(".apk") || url.contains(".apk?")))) {
                    final Uri downUri = Uri.parse(uri.getQueryParameter("url"));
                    Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(downUri, "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(install);
                    // The hint toast shows one second after the installer starts. Handler() binds
                    // to the calling thread's looper, and WebView callbacks run on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(view.getContext(), "点击确认创建下载任务，在通知栏中可以查看下载进度", Toast.LENGTH_LONG).show();
                        }
                    }, 1000);

                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else if (UriRouter.Launcher.isRegistered(url)) {
            Context ctx = contextRef.get();
            if (ctx instanceof Activity) {
                UriRouter.Launcher.launch((Activity) ctx, url, false);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each page start prepares the view and reports the starting URL to the callback as the
        // share URL.
        WebViewHelper.prepare(view);
        WebPageCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onStartLoading();
            callback.onLoadShareUrl(url);
            if (callback instanceof BackHomePageCallback) {
                handleHomePageProtocol(url);
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Called on both page start and page finish. back=homepage, in any letter case, asks the
     * callback to return to the home page, and any other value or no value sends false. Opaque
     * URIs such as mailto: have no query and are skipped. Every Throwable is swallowed.
     */
    private void handleHomePageProtocol(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri.isOpaque()) {
                return;
            }
            String resetHome = uri.getQueryParameter("back");
            if ("homepage".equalsIgnoreCase(resetHome)) {
                ((BackHomePageCallback) callbackRef.get()).onNeedBackHomePage(true);
            } else {
                ((BackHomePageCallback) callbackRef.get()).onNeedBackHomePage(false);
            }
        } catch (Throwable e) {
            //ignore
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        IKLog.e("onPageFinished>>url" + url + "\n view.canGoBack()=" + view.canGoBack() + " view.canGoBackOrForward(1)=" + view.canGoBackOrForward(1));
        super.onPageFinished(view, url);
        // This runs after super.onPageFinished so the finished page's DOM is in place. It reads
        // the text of three share elements and passes them to the bliveJs bridge. If any element
        // is missing, the script fails inside JavaScript, not in Java.
        view.loadUrl("javascript:window.bliveJs.getShareData(document.getElementById('ik_share_title').innerText, document.getElementById('ik_share_img').innerText, document.getElementById('ik_share_url').innerText);");
        WebPageCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onHideLoading();
            callback.onLoadShareUrl(url);
            callback.onShowCloseBtn();
            if (callback instanceof BackHomePageCallback) {
                handleHomePageProtocol(url);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A load error only hides the loading indicator; showing the error page is left to the
        // WebView.
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebPageCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        // Without a handler the error cannot be answered, so the method returns at once.
        if (handler == null) return;
        // Pages under one fixed HTTPS prefix get the base handling, which cancels the load.
        if (view.getUrl() != null && view.getUrl().startsWith("https://secure.partner.example")) {
            super.onReceivedSslError(view, handler, error);
            return;
        }
        try {
            // Otherwise a dialog is built from the view's context. Any failure while building or
            // showing it is only printed.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage("是否继续访问");
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    public void setNeedClearHistory(boolean clear) {
        clearHistoryOnLoad = clear;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Clearing after super has recorded the new entry leaves only the current page. Resetting
        // the flag first means later navigations keep their history.
        if (clearHistoryOnLoad) {
            clearHistoryOnLoad = false;
            view.clearHistory();
        }
    }
}
