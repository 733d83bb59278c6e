/*
 * Shows a web page in a dialog pinned to the bottom of the screen, reports its load progress, and
 * hands file downloads to a separate service. The constructor inflates the layout, and initView
 * builds an InKeWebView from the context, which is held through a soft reference, and registers
 * this dialog as its client, chrome and JavaScript callback. setData stores download,
 * progress-mode and share settings and then loads the URL. Web callbacks post messages to
 * DialogHandler, which changes the progress bar or dismisses the dialog on the thread that created
 * it. onStop clears pending messages and destroys the WebView, so every load has to happen before
 * the dialog stops.
 */
package com.quavatro.ingkee.common.widget.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleza.lovemoons.R;
import com.quavatro.ingkee.base.ui.dialog.CommonDialog;
import com.quavatro.ingkee.common.widget.webkit.bridge.InkeJsLoginModel;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam;
import com.sina.weibo.sdk.auth.AuthInfo;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import core.WeiboSsoAuth;
import o.AppContextHolder;
import app.CommonWebChromeClient;
import o.H5WebViewClient;
import support.JsListener;
import core.WeiboResponse;
import core.LivePreInfoModel;
import core.RightButtonModel;
import core.WeiboShareSupport;
import core.ShareInfoModel;
import core.RedPocketImageModel;
import common.StringUtils;
import core.TopTitleModel;
import core.WXEmpowerModel;
import core.WeiboShareApi;
import core.WeiboShareResult;
import support.WebDialogHelper;
import app.WebViewCallback;
import o.WebPageCallback;

/**
 * Implements the callback interfaces so that H5WebViewClient, CommonWebChromeClient, the page's
 * JavaScript bridge and the Weibo share flow all report back to this one object.
 */
public class InKeWebDialog extends CommonDialog implements View.OnClickListener, WebViewCallback, WebPageCallback,
        WeiboShareSupport.Callback, JsListener {
    private static final String TAG = InKeWebDialog.class.getSimpleName();
    private TextView dialog_webview_title;
    private ProgressBar loading_progress;
    private ImageView mCloseIv;
    private RelativeLayout dialog_webview_container;

    /**
     * Soft reference to the construction context: if it has been collected, initView and
     * initWebView skip their setup and webView can stay null, which is why many methods check it.
     */
    private SoftReference<Context> mSoftReferenceContext;

    /**
     * Receives the loading, progress and finish messages that the web callbacks post and applies
     * them to the views.
     */
    private DialogHandler mInKeWebHandle = new DialogHandler(this);
    /**
     * Used only to post the dismiss that follows the start of a download.
     */
    private Handler mHandler = new Handler();
    private InKeWebView webView;
    private CommonWebChromeClient mInKeWebChromeClient;

    private View testView;
    private String downFileName;
    public String shareTitle;
    public String shareImg;
    public String shareDesc;
    public String shareUrl;
    public static final String   WX_WEBKIT = "dmwebkit";

    private WeiboShareApi mWeiboShareAPI = null;
    public WeiboSsoAuth ssoHandler;
    private AuthInfo mAuthInfo;

    /**
     * Passed on to the download service as "downCancelAllow" and set from WebKitParam in setData.
     */
    private boolean allowCancelDown = false;
    /**
     * Progress mode read by updateProgress: only type 4 shows the progress bar.
     */
    private int ViewType = 0;
    /**
     * Gates onReceivedTitle; while it is false, page titles are not posted to the handler.
     */
    private boolean isNeedChangeTitle = false;

    public InKeWebDialog(Context context) {
        super(context, R.style.RoomShareDialog);
        // Window features have to be requested before setContentView adds content, so this call
        // must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSoftReferenceContext = new SoftReference<>(context);
        setContentView(R.layout.webview_dialog);
        // Runs after setContentView because initView looks up views in the inflated layout.
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_webview_close:
                dismiss();
                break;
            case R.id.loading_nocontent:
                if (webView != null) {
                    // Reloads the URL the current page was first requested with.
                    webView.loadUrl(webView.getOriginalUrl());
                }
                break;
            default:
                break;
        }
    }

    public void initView() {
        loading_progress = (ProgressBar) findViewById(R.id.dialog_webview_progressbar);
        // The max is 10000 so that a 0 to 100 percent value scaled by 100 fills the bar exactly,
        // as updateProgress does.
        loading_progress.setMax(10000);

        mCloseIv = (ImageView) findViewById(R.id.dialog_webview_close);
        mCloseIv.setOnClickListener(this);

        dialog_webview_title = (TextView) findViewById(R.id.dialog_webview_title);

        dialog_webview_container = (RelativeLayout) findViewById(R.id.dialog_webview_container);
        if (mSoftReferenceContext != null && mSoftReferenceContext.get() != null) {
            // The WebView is created in code and added to the container at full size rather than
            // declared in the layout.
            webView = new InKeWebView(mSoftReferenceContext.get());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(layoutParams);
            dialog_webview_container.addView(webView);
            initWebView();
        }
    }

    private void initWebView() {
        if (webView == null) {
            return;
        }
        // Clears any earlier content and history before the clients are attached.
        webView.clearView();
        webView.clearHistory();
        webView.removeAllViews();

        if (mSoftReferenceContext == null || mSoftReferenceContext.get() == null) {
            return;
        }
        Context context = mSoftReferenceContext.get();
        // The dialog passes itself as the callback, so page events come back through
        // onStartLoading, onHideLoading, onFinish and the other callback methods below.
        H5WebViewClient webViewClient = new H5WebViewClient(context, this, "");
        webView.setWebViewClient(webViewClient);
        mInKeWebChromeClient = new CommonWebChromeClient(context, this);
        webView.setWebChromeClient(mInKeWebChromeClient);
        // Any download the page starts goes to AppDownloadListener instead of being loaded in the
        // WebView.
        webView.setDownloadListener(new AppDownloadListener());
    }

    @Override
    public void initDialogAttrs(Context context) {
        setCanceledOnTouchOutside(true);
        final Window window = this.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed height from a dimension resource, full width and bottom gravity make the dialog a
        // bottom sheet that closes on an outside touch.
        lp.height = (int) context.getResources().getDimension(R.dimen.dimens_dip_270);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        if (context instanceof Activity) {
            // The owner activity is what the Weibo share result methods pass on through
            // getOwnerActivity(); when the context is not an Activity no owner is set and they get
            // null.
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void onBackPressed() {
        IKLog.e("onBackPressed.......");
        try {
            // Back goes back through the page history first and closes the dialog only when there
            // is no history left.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(WebKitParam params) {
        if (params == null) {
            // Without parameters nothing can be loaded, so the dialog closes itself at once.
            dismiss();
            return;
        }
        params.getTitle();
        // Kept for AppDownloadListener, which sends it as "filename" when the page starts a
        // download.
        downFileName = params.getDownFileName();

        ViewType = params.getType();
        allowCancelDown = params.isDownCancelAllow();

        // Share fields are public, so code outside this class can read them; shareUrl is filled
        // later by onLoadShareUrl.
        shareImg = params.getShare_img();
        shareTitle = params.getShare_title();
        shareDesc = params.getShare_desc();

        loadUrl(params.getUrl());
    }

    public void setTitle(String title) {
        if (dialog_webview_title != null) {
            dialog_webview_title.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is sent to onBackPressed and reported as handled, so page history
            // navigation applies to the key as well.
            onBackPressed();
            return true;
        } else {
            IKLog.e("onKeyDown.......");
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handler holding the dialog only through a weak reference, so queued messages do not keep it
     * in memory; it runs on the looper of the thread that built the dialog.
     */
    static class DialogHandler extends Handler {
        public static final int UPDATE_TITLE = 0x01;
        public static final int UPDATE_PROGRESS = 0x02;
        public static final int HIDE_LOADING = 0x03;
        public static final int SHOW_LOADING = 0x04;
        public static final int FINISH = 0x05;
        public static final int SHOW_CLOSE_BTN = 0x06;

        private WeakReference<InKeWebDialog> mWeakReference;

        DialogHandler(InKeWebDialog dialog) {
            mWeakReference = new WeakReference<InKeWebDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msglog) {
            if (mWeakReference == null || mWeakReference.get() == null) {
                // When the dialog has been collected, every message is dropped.
                return;
            }
            InKeWebDialog dialog = mWeakReference.get();
            Bundle data = msglog.getData();
            switch (msglog.what) {
                case UPDATE_TITLE:
                    if (data != null && (!TextUtils.isEmpty(data.getString("title")))) {

                    }
                    break;
                case UPDATE_PROGRESS:
                    if (data != null) {
                        // Reads the same "newProgress" key that onProgressChanged writes.
                        int newProgress = data.getInt("newProgress");
                        dialog.updateProgress(newProgress);
                    }
                    break;
                case HIDE_LOADING:
                    dialog.hideLoading();
                    break;
                case SHOW_LOADING:
                    dialog.showLoading();
                    break;
                case FINISH:
                    if (dialog != null) {
                        // FINISH closes the dialog, for example when the web client reports the
                        // page is done through onFinish.
                        dialog.dismiss();
                    }
                    break;
            }
            super.handleMessage(msglog);
        }
    }

    @Override
    public void onHideLoading() {
        if (mInKeWebHandle != null) {
            // This callback and the ones below only post messages, so view changes happen on the
            // handler's thread and not on the thread that made the callback.
            mInKeWebHandle.sendEmptyMessage(DialogHandler.HIDE_LOADING);
        }
    }

    private void showLoading() {
        if (loading_progress != null) {
            loading_progress.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loading_progress != null) {
            loading_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartLoading() {
        if (mInKeWebHandle != null) {
            mInKeWebHandle.sendEmptyMessage(DialogHandler.SHOW_LOADING);
        }
    }

    @Override
    public void onLoadShareUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            // Empty URLs are ignored, so an earlier share URL is kept.
            shareUrl = url;
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        // A title is posted only when title changes are enabled and the title is not empty.
        if (mInKeWebHandle != null && isNeedChangeTitle && !StringUtils.isEmpty(title)) {
            Message msg = new Message();
            msg.what = DialogHandler.UPDATE_TITLE;
            Bundle bundle = new Bundle();
            // The "title" key must match the one DialogHandler reads for UPDATE_TITLE.
            bundle.putString("title", title);
            msg.setData(bundle);
            mInKeWebHandle.sendMessage(msg);
        }
    }

    @Override
    public void onFinish() {
        if (mInKeWebHandle != null) {
            mInKeWebHandle.sendEmptyMessage(DialogHandler.FINISH);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Wraps the progress in a Bundle under "newProgress" so DialogHandler can call
        // updateProgress on its own thread.
        Message msg = new Message();
        msg.what = DialogHandler.UPDATE_PROGRESS;
        Bundle bundle = new Bundle();
        bundle.putInt("newProgress", newProgress);
        msg.setData(bundle);
        mInKeWebHandle.sendMessage(msg);
    }

    @Override
    public void onShowCloseBtn() {
        if (mInKeWebHandle != null) {
            mInKeWebHandle.sendEmptyMessage(DialogHandler.SHOW_CLOSE_BTN);
        }
    }

    private void updateProgress(int newProgress) {
        if (loading_progress == null) {
            return;
        }
        // For type 4 the percentage is scaled to the 10000 max: 45 becomes 4500 and the bar shows,
        // 100 becomes 10000 equal to the max and the bar hides; any other type keeps the bar
        // hidden.
        if (ViewType == 4) {
            newProgress = newProgress * 100;
            if (newProgress == loading_progress.getMax()) {
                loading_progress.setVisibility(View.GONE);
            } else {
                loading_progress.setVisibility(View.VISIBLE);
                loading_progress.setProgress(newProgress);
            }
        } else {
            loading_progress.setVisibility(View.GONE);
        }
    }

    private void loadUrl(String url) {
        // The listener is set before loading so that bridge calls made while the page loads reach
        // this dialog.
        webView.setJsListener(this);
        webView.loadUrl(url);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the dialog tears down the WebView.
        clearWebView();
    }

    private void clearWebView() {
        if (mInKeWebHandle != null) {
            // Pending messages are removed first so that no queued progress or loading message
            // reaches the views after the WebView is destroyed.
            mInKeWebHandle.removeCallbacksAndMessages(null);
        }

        if (webView != null) {
            // Loads a blank page and clears the WebView's state before pausing and destroying it.
            webView.loadUrl("about:blank");
            webView.clearAnimation();
            webView.clearChildFocus(webView);
            webView.clearDisappearingChildren();
            webView.clearFocus();
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.clearView();
            webView.onPause();
            webView.destroy();
        }
    }

    @Override
    public void updateLivePreInfo(LivePreInfoModel livePreInfo) {

    }

    @Override
    public void jsClosePage() {

    }

    @Override
    public void onWbShareSuccess() {
        // Shows the share result on the owner activity set in initDialogAttrs.
        WeiboShareResult.showSuccess(getOwnerActivity());
    }

    @Override
    public void onWbShareFail() {
        WeiboShareResult.showFail(getOwnerActivity());
    }

    @Override
    public void onWbShareCancel() {
        WeiboShareResult.showCancel(getOwnerActivity());
    }

    @Override
    public void onInitTitleBar() {

    }

    @Override
    public void onResponse(WeiboResponse response) {
    }

    @Override
    public void jsLogin(InkeJsLoginModel model) {
        // Login requests from the page and the top title and WX empower settings below are passed
        // to WebDialogHelper together with this dialog.
        WebDialogHelper.login(this, model);
    }

    @Override
    public void setShareInfo(ShareInfoModel shareInfo) {

    }

    @Override
    public void setRightButton(RightButtonModel rightButtonInfo) {

    }

    @Override
    public void setTopTitle(TopTitleModel model) {
        WebDialogHelper.setTopTitle(this, model);
    }

    @Override
    public void setWXEmpowerModel(WXEmpowerModel wxEmpowerModel) {
        WebDialogHelper.setWxEmpowerModel(this, wxEmpowerModel);
    }

    @Override
    public void followAnchor() {

    }

    @Override
    public void killOnPause() {

    }

    @Override
    public void setShareRedPocketImageInfo(RedPocketImageModel shareRedPocketInfo) {

    }

    /**
     * Turns a download started by the page into a call to a separate service, then closes the
     * dialog.
     */
    class AppDownloadListener implements DownloadListener {

        private AppDownloadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Packs the download details with the name and cancel flag that setData stored on the
            // dialog.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("filename", downFileName);
            bundle.putString("mimetype", mimetype);
            bundle.putLong("contentLength", contentLength);
            bundle.putBoolean("downCancelAllow", allowCancelDown);//允许取消下载
            final Intent intent = new Intent();
            intent.setAction("com.duomi.apps.ad.AppDownloadService");
            intent.putExtras(bundle);
            try {
                // Starts the service from the application context returned by AppContextHolder; if
                // the start throws, the stack trace is printed and the dialog still closes.
                AppContextHolder.getContext().startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dismiss is posted through mHandler, so it runs on the handler's thread after
            // this callback returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    InKeWebDialog.this.dismiss();
                }
            });
        }
    }

}
