/*
 * Bridge object that a WebView page calls from JavaScript. Its @JavascriptInterface methods let
 * the page store share data, step back in history, close or use the hosting activity, and send
 * JSON commands. The WebView and Context are held through soft references, so each method first
 * checks that they are still there and does nothing, or returns false, once they are gone. JSON
 * commands are parsed off the main thread and then run on it, and the JsListener set beforehand is
 * handed to the parsers.
 */
package com.quavatro.ingkee.common.widget.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.SoftReference;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import com.quavatro.ingkee.network.http.DefaultSubscriber;
import shared.InkeWebProtocol;
import support.JsListener;
import android.text.TextUtils;
import shared.WebProtocolParser;
import com.quavatro.ingkee.common.widget.webkit.bridge.JsCommands;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 实现Android原生与html5网页交互
 */
public class InKeJavaScript {

    private SoftReference<WebView> webViewRef;
    private SoftReference<Context> contextRef;
    private String shareTitle;
    private String shareContent;
    /**
     * These hold the last values the page passed to getShareData; each call overwrites all three,
     * with null too.
     */
    private String shareLink;

    private String[] pendingValues = null;

    private String pendingText = "";

    public InKeJavaScript(WebView webView, Context context) {
        this.webViewRef = new SoftReference<WebView>(webView);
        this.contextRef = new SoftReference<Context>(context);
    }

    @JavascriptInterface
    public void getShareData(String title, String content, String link) {
        this.shareTitle = title;
        this.shareContent = content;
        this.shareLink = link;
    }

    /**
     * Passed to both parsers in sendInkeNativeInfo; if it was never set, they receive null.
     */
    private JsListener jsListener;

    public void setJsListener(JsListener listener) {
        this.jsListener = listener;
    }

    /**
     * 返回webview的前一页面
     */
    @JavascriptInterface
    public boolean goBackToBeforePage() {
        final WebView webView = webViewRef != null ? webViewRef.get() : null;
        if (webView == null) {
            return false;
        }
        // Bridge calls arrive off the main thread, but WebView history has to be used on the main
        // thread, so the check-and-go-back runs there.
        FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        // On the main thread the task runs inline, because posting it and then blocking in get()
        // would wait on the very thread that has to run it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
        // get() blocks the calling thread until the main thread has run the task; any exception or
        // interruption is reported to the page as false.
        try {
            return task.get();
        } catch (Exception e) {
            return false;
        }
    }

    @JavascriptInterface
    public void finish() {
        if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Activity) {
            ((Activity) contextRef.get()).finish();
        }
    }

    @JavascriptInterface
    public void openGallery() {
        if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Activity) {
            // The picked image comes back to the activity's onActivityResult with request code 4;
            // this class does not handle the result.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) contextRef.get()).startActivityForResult(intent, 4);
        }
    }

    @JavascriptInterface
    public void sendInkeNativeInfo(String jsonStr) {
        // The lock covers only building and subscribing the chain; parsing and execution happen
        // later on other threads.
        synchronized (this) {
            Observable.just(jsonStr)
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            return !TextUtils.isEmpty(s);
                        }
                    }).observeOn(Schedulers.computation()).map(new Func1<String, InkeWebProtocol>() {
                @Override
                public InkeWebProtocol call(String s) {
                    // JsCommands gets the first try. Only when it returns null does a new
                    // WebProtocolParser parse the same string, and if both return null the next
                    // filter drops the message.
                    InkeWebProtocol command = JsCommands.parse(s, jsListener);
                    if (command != null) return command;
                    WebProtocolParser p = new WebProtocolParser();
                    return p.parse(s, jsListener);
                }
            }).filter(new Func1<InkeWebProtocol, Boolean>() {
                @Override
                public Boolean call(InkeWebProtocol inkeWebProtocol) {
                    return inkeWebProtocol != null;
                }
            }).doOnNext(new Action1<InkeWebProtocol>() {
                @Override
                public void call(InkeWebProtocol inkeWebProtocol) {
                    // prepare runs on the computation thread and execute runs afterwards on the
                    // main thread, so UI work belongs in execute.
                    inkeWebProtocol.prepare();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<InkeWebProtocol>() {
                @Override
                public void onNext(InkeWebProtocol inkeWebProtocol) {
                    inkeWebProtocol.execute();
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }
}
