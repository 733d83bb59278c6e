/*
 * Builds a WebView with this app's fixed settings: JavaScript on with a bridge object registered,
 * no HTTP cache, file access off, an app-specific user agent suffix and cache/database paths in
 * private app directories. The constructors wrap the context, then initSettings applies view
 * settings, WebSettings and applyCompatSettings, and switches to a software layer on some devices.
 * setJsListener passes page events on to the InKeJavaScript helper. loadUrl and setOverScrollMode
 * catch exceptions so that failures inside the WebView do not reach the caller.
 */
package com.quavatro.ingkee.common.widget.webkit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;

import com.quavatro.ingkee.logger.IKLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import support.JsListener;
import support.LayerConfig;
import support.WebEnvironment;
import support.WebViewInitializer;

public class InKeWebView extends WebView {
    /**
     * Created in initSettings with this view; setJsListener forwards the listener to it.
     */
    protected InKeJavaScript javaScript;
    private JsListener jsListener;

    public InKeWebView(Context cxt) {
        this(cxt, null);
    }

    public InKeWebView(Context cxt, AttributeSet attrs) {
        // The context is wrapped before the super constructor runs, and initSettings runs once the
        // WebView exists.
        super(wrapContext(cxt), attrs);
        initSettings();
    }

    /**
     * From Lollipop on, returns a context created from a fresh Configuration instead of the
     * context passed in; earlier versions get the original context back.
     */
    public static Context wrapContext(final Context base) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = base.createConfigurationContext(new Configuration());
            return context;
        } else {
            return base;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setMapTrackballToArrowKeys(false);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //初始化设置
        WebSettings cws = getSettings();
        //无需手势启动子媒体
        cws.setMediaPlaybackRequiresUserGesture(false);
        // 设置可以支持缩放
        cws.setBuiltInZoomControls(true);
        //允许使用javascript
        cws.setJavaScriptEnabled(true);
        //设置缓存模式
        cws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //映射js到java
        javaScript = new InKeJavaScript(this, getContext());

        // Only this object is registered with addJavascriptInterface here, under the name returned
        // by getBridge(); InKeJavaScript is built but not registered in this method.
        SoulmatchJavaScript soulmatchJavaScript = new SoulmatchJavaScript(this);
        addJavascriptInterface(soulmatchJavaScript, soulmatchJavaScript.getBridge());

        //初始化ua
        WebViewInitializer.init(this);

        // The suffix is appended after WebViewInitializer.init, so it goes onto whatever user
        // agent that call left in place.
        String writeUA = cws.getUserAgentString() + " " + WebEnvironment.getUserAgentSuffix();
        cws.setUserAgentString(writeUA);

        PackageManager pm = getContext().getPackageManager();
        // On-screen zoom buttons appear only on devices that report neither multitouch feature;
        // pinch zoom stays available through setBuiltInZoomControls.
        cws.setDisplayZoomControls(!(pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) || pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT)));
        //webview相关设置
        cws.setDefaultFontSize(16);
        cws.setDefaultFixedFontSize(13);
        cws.setBlockNetworkImage(false);
        cws.setNeedInitialFocus(false);
        cws.setEnableSmoothTransition(true);
        cws.setAllowContentAccess(false);

        //缓存相关的
        if (!WebEnvironment.isCacheDisabled()) {
            // App cache and DOM storage are turned on only when WebEnvironment does not disable
            // caching, while the database setting below is turned on in both cases.
            cws.setAppCacheEnabled(true);
            cws.setDomStorageEnabled(true);
        }
        cws.setDatabaseEnabled(true);
        cws.setUseWideViewPort(true);
        //禁止webview访问文件系统
        cws.setAllowFileAccess(false);
        //级别高的渲染优先
        cws.setRenderPriority(RenderPriority.HIGH);
        // Applied after the base settings; it repeats the file-URL restrictions and sets the mixed
        // content mode.
        applyCompatSettings(cws);

        // 50 * 1024 * 1024 = 52,428,800 bytes of app cache.
        cws.setAppCacheMaxSize(50 * 1024 * 1024);
        // App cache and Web SQL database share the same private "databases" directory; getDir with
        // mode 0 creates it under the app's data directory if needed.
        cws.setAppCachePath(getContext().getDir("databases", 0).getPath());
        cws.setDatabasePath(getContext().getDir("databases", 0).getPath());
        cws.setGeolocationDatabasePath(getContext().getDir("geolocation", 0).getPath());


        // Switches to a software layer only when needsSoftwareLayer matches the device and
        // LayerConfig.hardwareEnabled is set.
        if (needsSoftwareLayer() && LayerConfig.hardwareEnabled) {
            try {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        try {
            // Load failures are logged at debug level and not passed to the caller.
            super.loadUrl(url);
        } catch (Exception e) {
            IKLog.d("InkeWebView error:" + e.getMessage());
        }
    }

    public void setJsListener(JsListener jsListener) {
        // The listener is stored here and also handed to the JavaScript helper.
        this.jsListener = jsListener;
        if (javaScript != null) {
            javaScript.setJsListener(jsListener);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void applyCompatSettings(WebSettings cws) {
        // Each reflective call has its own try block, so a missing method skips only that one
        // setting; the outer catch covers anything else.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                //4.1以上，设置为false，防止出现跨域问题
                cws.setAllowUniversalAccessFromFileURLs(false);
                cws.setAllowFileAccessFromFileURLs(false);
            }
            //适配5.0混合模式的问题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            try {
                // Sets the same mixed content mode again through reflection and prints a stack
                // trace if the method cannot be found or called.
                Method method = WebSettings.class.getMethod("setMixedContentMode", int.class);
                method.invoke(cws, WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException
                    | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reaches only API 29 and above.
            if (Build.VERSION.SDK_INT > 28) {
                //关闭强制深色模式
                try {
                    Method method = WebSettings.class.getMethod("setForceDark", int.class);
                    method.invoke(cws, 0);
                } catch (NoSuchMethodException | SecurityException | IllegalAccessException
                        | IllegalArgumentException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            try {
                //强制禁用 file:// 访问其他资源
                Method method = WebSettings.class.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                method.invoke(cws, false);
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException
                    | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
            }
            try {
                Method method = WebSettings.class.getMethod("setAllowFileAccessFromFileURLs", boolean.class);
                method.invoke(cws, false);
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException
                    | IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setOverScrollMode(int mode) {
        try {
            // Any Throwable from the super call is caught, so this method never throws.
            super.setOverScrollMode(mode);
        } catch (Throwable t) { //Known crash in com.android.webview package
            final String stacktrace = Log.getStackTraceString(t);
            final boolean crashOnName = stacktrace.contains("android.content.pm.PackageManager$NameNotFoundException");
            final boolean crashOnWebView = stacktrace.contains("java.lang.RuntimeException: Cannot load WebView");
            final boolean crashOnNoWebView = stacktrace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed");
            final boolean crashOnNoWebView2 = stacktrace.contains("No WebView installed");

            // Only failures whose stack trace matches one of the missing or unloadable WebView
            // patterns are logged; all others are dropped without a log.
            if (crashOnName || crashOnWebView || crashOnNoWebView || crashOnNoWebView2) {
                IKLog.d(t.getMessage());
            }
        }
    }

    /**
     * Decides whether initSettings should switch this view to a software layer.
     */
    private static boolean needsSoftwareLayer() {
        boolean GT_I9505 = Build.MODEL != null && Build.MODEL.contains("GT-I95") && Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung");

        boolean VERSION_18 = Build.VERSION.SDK_INT == 18;
        boolean VERSION_22 = Build.VERSION.SDK_INT == 22;

        // && binds tighter than ||, so this is (GT_I9505 && VERSION_18) || VERSION_22: a Samsung
        // GT-I95 model on API 18 matches, and every device on API 22 matches whatever its model.
        return GT_I9505 && VERSION_18 || VERSION_22;
    }
}
