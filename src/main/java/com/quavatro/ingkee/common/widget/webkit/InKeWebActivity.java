/*
 * Hosts one web page in an InKeWebView and links it to native login, sharing and account-binding
 * features. Static openLink helpers pack a WebKitParam into the intent. onCreate then calls
 * initView and setData, which read that parameter and prepare the title bar, the share entity and
 * the view clients before the first load. The web clients report back through the WebPageListener
 * methods, which post messages to WebHandler so that title, progress and button changes run on the
 * main thread. Page JavaScript reaches the activity through the WebJsListener methods, and the
 * activity answers by loading "javascript:sendInkeJsInfo(...)" URLs. Share and auth results come
 * back through onActivityResult, EventBus onEventMainThread handlers and a MessageDispatcher
 * listener.
 */
package com.quavatro.ingkee.common.widget.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleza.lovemoons.HomeActivity;
import com.galleza.lovemoons.R;
import com.quavatro.ingkee.common.widget.base.IngKeeBaseActivity;
import com.quavatro.ingkee.common.widget.webkit.bridge.InkeJsLoginModel;
import com.quavatro.ingkee.common.widget.webkit.model.JSResultModel;
import com.quavatro.ingkee.common.widget.webkit.model.JSResultWXCertificationModel;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount;
import com.quavatro.ingkee.webkit.share.UrlShareDialog;
import com.quavatro.tenon.login.event.PhoneBindResultEvent;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;

import o.IntentStarter;
import core.AlipayInstalledEvent;
import de.greenrobot.event.EventBus;
import app.JsonUtils;
import core.LivePreInfoModel;
import app.LoginManager;
import com.quavatro.tenon.login.ui.dialog.LoginDialogActivity;
import o.MessageDispatcher;
import app.LoginListener;
import o.MessageHandler;
import core.RedPocketImageModel;
import o.AppContext;
import core.RightButtonModel;
import o.ShareInfo;
import core.ShareInfoModel;
import core.ShareState;
import core.ShareTracker;
import util.StatusBarUtils;
import o.ImageButtonController;
import o.ToastUtils;
import core.TopTitleModel;
import core.WXEmpowerModel;
import core.WebActionHelper;
import core.WebJsListener;
import app.CommonWebChromeClient;
import o.H5WebViewClient;
import app.WebPageListener;
import core.WebShareEvent;
import core.WeiboResponse;
import common.WeiboShareHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import core.WeiboShareApi;
import core.WeiboShareApiFactory;
import core.WeiboShareResult;
import core.WeiboShareSupport;
import core.WeiboSsoAuth;
import o.WechatAuthEvent;
import core.WxShareTargetEvent;

import rx.functions.Func0;

/**
 * Acts as the page listener for both web clients and as the JavaScript listener for the view. It
 * keeps one share entity in mEntity and one share dialog in mShareDialog, and the result callbacks
 * read both of them.
 */
public class InKeWebActivity extends IngKeeBaseActivity implements View.OnClickListener, WebPageListener, WeiboShareSupport.Callback, WebJsListener {
    private static final String WEB_SECRET_PARAM = "n_e=1";
    public static final String WX_WEBKIT = "dmwebkit";
    public static final String weixin = "weixin";
    private String downFileName;
    private boolean isShareToWx;
    private ImageButton mBack;
    private CommonWebChromeClient mInKeWebChromeClient;
    private String mSoucreFrom;
    private RelativeLayout mTitleBar;
    private RelativeLayout mWebLayout;
    private H5WebViewClient mWebviewClient;
    /**
     * Registered with MessageDispatcher under message type 50000 while the activity is alive, and
     * unregistered and set to null in onDestroy.
     */
    private MessageHandler mWxShareListener;
    private InKeWebView webView;
    public String shareImg;
    public String shareTitle;
    public String shareDesc;
    public String shareUrl;
    /**
     * Reset to false by the no-argument shareAndMaiDian. ShareWxListener sends share-end tracking
     * only while this is true and shareRedPocketImageData is set.
     */
    private boolean isRedPocketShare = false;
    private ImageButtonController rightBtn;
    private View loading_nocontent;
    private TextView right_txt;
    private ProgressBar loading_progress;
    private TextView txt_title;
    public WeiboSsoAuth ssoHandler;
    private AuthInfo mAuthInfo;
    private WeiboShareApi mWeiboShareAPI = null;
    private ShareInfo mEntity;
    private boolean allowCancelDown = false;
    /**
     * Taken from WebKitParam.getType(). updateProgress shows the progress bar only when the value
     * is 4 and hides it for every other value.
     */
    private int ViewType = 0;
    /**
     * Set only when the launching WebKitParam has no title. Page titles from onReceivedTitle are
     * applied only while this is true, so a title passed in the intent is never replaced by the
     * page's own title.
     */
    private boolean isNeedChangeTitle = false;
    /**
     * Becomes true once page JavaScript configures the right button. From then on, clicks on the
     * right text or image are sent to the page instead of opening the native share dialog.
     */
    private boolean isJsSetInfo = false;
    /**
     * Created with the activity, so its no-argument Handler constructor binds it to the thread
     * that builds the activity. All web-client callbacks go through it.
     */
    private WebHandler mInKeWebHandle = new WebHandler(this);
    private ImageView mImageClose;
    /**
     * Cleared for transparent-navigation pages. After that, showLoading, hideLoading and
     * updateProgress do nothing.
     */
    private boolean showProgressBar = true;
    private boolean mBackHomepage = false;
    /**
     * Set on every pause. The next resume then tells the page to refresh, but the first resume
     * after onCreate does not.
     */
    private boolean needToFresh = false;
    /**
     * Once killOnPause() is called, the next onPause finishes the activity.
     */
    private boolean killOnPause = false;
    private Context mContext;
    private UrlShareDialog mShareDialog;
    /**
     * Holds the one pending login observer from jsLogin, so a repeated JS login request replaces
     * the old observer instead of adding a second one. onDestroy removes it.
     */
    private LoginListener mJsLoginListener;
    /**
     * Receives QQ share results from onActivityResult. Each outcome first reports to the page
     * through callbackH5ShareResult and then shows a toast for share types 0 and 1 only.
     */
    public IUiListener qqShareListener = new IUiListener() {
        private long lastShareTime = -1;

        @Override
        public void onCancel() {
            callbackH5ShareResult(false);
            switch (ShareState.getInstance().shareType) {
                case 0:
                    ToastUtils.show(AppContext.getString(R.string.share_cancel));
                    break;
                case 1:
                    ToastUtils.show(AppContext.getString(R.string.share_cancel));
                    break;
            }
        }

        @Override
        public void onComplete(Object response) {
            callbackH5ShareResult(true);
            long currTime = System.currentTimeMillis();
            // Drops the duplicate success toast when two completions arrive less than 300 ms
            // apart. For example, completions at t=1000 and t=1120 give one toast, but the page is
            // still told twice because callbackH5ShareResult runs before this check. lastShareTime
            // moves only when a toast is shown.
            if (-1 != lastShareTime) {
                if ((currTime - lastShareTime) < 300) {
                    return;
                }
            }
            lastShareTime = System.currentTimeMillis();
            switch (ShareState.getInstance().shareType) {
                case 0:
                    ToastUtils.show(AppContext.getString(R.string.share_success));
                    break;
                case 1:
                    ToastUtils.show(AppContext.getString(R.string.share_success));
                    break;
            }
        }

        @Override
        public void onError(UiError arg0) {
            callbackH5ShareResult(false);
            switch (ShareState.getInstance().shareType) {
                case 0:
                    ToastUtils.show(AppContext.getString(R.string.share_failure));
                    break;
                case 1:
                    ToastUtils.show(AppContext.getString(R.string.share_failure));
                    break;
                default:
                    break;
            }
        }
    };
    private RedPocketImageModel.Data shareRedPocketImageData;
    private IWXAPI wxApi;

    /**
     * Only visitors get an isLogin marker added to the URL, joined with "?" or "&" as needed. For
     * example, a URL with no query gets "?isLogin=0", one ending in "a=1" gets "&isLogin=0", and
     * one already ending in "?" or "&" gets "isLogin=0" directly. A logged-in user's parameter
     * passes through unchanged.
     */
    public static void openLink(Context context, WebKitParam webKitParam) {
        if (LoginManager.getInstance().isVisitor()) {
            String url = webKitParam.getUrl();
            if (!url.contains("?")) {
                url += "?";
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                url += "&";
            }
            // This line runs inside the visitor branch, so unless the login state changes between
            // the two calls, the value appended is "0".
            url += "isLogin=" + (LoginManager.getInstance().isVisitor() ? "0" : "1");
            webKitParam = new WebKitParam(url);
            realOpenLink(context, webKitParam);
        } else {
            realOpenLink(context, webKitParam);
        }
    }

    /**
     * Same URL rewrite as openLink, but starts the page for a result. finish() always sets
     * RESULT_OK, so the caller gets OK however the page is closed.
     */
    public static void openLinkWithResult(Activity activity, WebKitParam webKitParam, int RequestCode) {
        if (LoginManager.getInstance().isVisitor()) {
            String url = webKitParam.getUrl();
            if (!url.contains("?")) {
                url += "?";
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                url += "&";
            }
            url += "isLogin=" + (LoginManager.getInstance().isVisitor() ? "0" : "1");
            webKitParam = new WebKitParam(url);
            realOpenLinkWithResult(activity, webKitParam, RequestCode);
        } else {
            realOpenLinkWithResult(activity, webKitParam, RequestCode);
        }
    }

    /**
     * Skips the visitor check and the isLogin rewrite, and opens the URL exactly as given.
     */
    public static void openLinkNoLimit(Context context, WebKitParam webKitParam) {
        realOpenLink(context, webKitParam);
    }

    private static void realOpenLink(Context context, WebKitParam webKitParam) {
        Intent intent = new Intent(context, InKeWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("WEBKIT_PARAMS", webKitParam);
        intent.putExtras(bundle);
        // Android requires a new task when an activity is started from a non-Activity context such
        // as an application or service context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentStarter.startActivity(context, intent);
    }

    private static void realOpenLinkWithResult(Activity activity, WebKitParam webKitParam, int REQUEST_CODE) {
        Intent intent = new Intent(activity, InKeWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("WEBKIT_PARAMS", webKitParam);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Builds a new dialog on every call and keeps it in mShareDialog, because
     * callbackH5ShareResult later reads the chosen platform from it. A null entity still replaces
     * the dialog but shows nothing. Errors thrown by show() are caught and printed so the page
     * stays open.
     */
    private void gotoWebShareDialog(Activity activity, ShareInfo entity) {
        if (activity == null) return;
        mShareDialog = new UrlShareDialog(activity);
        if (entity != null) {
            mShareDialog.setShareInfo(entity);
            try {
                mShareDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is added, which is why this
        // runs before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setProgressBarVisibility(false);
        setContentView(R.layout.webview);
        // Gives the webview_root view the status bar's height, with width 0, so that it acts as a
        // spacer for content drawn under the status bar.
        findViewById(R.id.webview_root).setLayoutParams(new RelativeLayout.LayoutParams(0, StatusBarUtils.getStatusBarHeight(this)));
        overridePendingTransition(R.anim.slide_right_in, R.anim.empyt_anim);
        mContext = this;
        wxApi = WXAPIFactory.createWXAPI(this, WXAccount.getAppId());

        // initView must run first, because setData uses the views it looks up. setData can call
        // finish() on a missing parameter, but the rest of onCreate still runs and onDestroy
        // undoes the registrations.
        initView();
        setData();
        //初始化weibo
        mAuthInfo = new AuthInfo(this, "WEIBO_APP_KEY_PLACEHOLDER", "http://www.weibo-callback.example/ticker/invoke.html"
                , "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,invitation_write,follow_app_official_microblog");
        // ssoHandler receives the results that come back with request code 32973 in
        // onActivityResult.
        ssoHandler = WeiboSsoAuth.create(this, mAuthInfo);
        // 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareApiFactory.create(this, "WEIBO_APP_KEY_PLACEHOLDER");

        // 注册第三方应用到微博
        mWeiboShareAPI.registerApp();
        // The intent is passed to the Weibo share API only when the activity is being recreated
        // from saved state.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleIntent(getIntent(), this);
        }
        // Registers for the EventBus events handled by the onEventMainThread methods, and adds the
        // WeChat share listener to MessageDispatcher.
        registerEventBusListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the page it is reappearing after a pause, so the page can reload its data. The
        // flag is cleared whether or not a message was sent.
        if (needToFresh) {
            webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"pageWillAppearNeedRefresh\"}')");
        }
        needToFresh = false;
    }

    @Override
    public void killOnPause() {
        killOnPause = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause sets the refresh flag, including pauses caused by launching the share or
        // login screens.
        needToFresh = true;
        if (killOnPause) {
            finish();
        }
    }

    /**
     * Looks up the views and attaches click handlers. The progress bar max is 10000, and
     * updateProgress scales 0–100 progress to fit it.
     */
    public void initView() {
        webView = findViewById(R.id.webview);
        loading_progress = findViewById(R.id.loading_process_dialog_progressBar);
        loading_progress.setMax(10000);
        loading_nocontent = findViewById(com.quavatro.ingkee.common.R.id.loading_nocontent);
        loading_nocontent.setOnClickListener(this);
        txt_title = findViewById(R.id.title);
        txt_title.setText("");
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mImageClose = findViewById(R.id.iv_close);
        mImageClose.setOnClickListener(this);
        right_txt = findViewById(R.id.right_txt);
        right_txt.setOnClickListener(this);
        // The right image button starts out controlled by this activity. setData or a
        // WebShareEvent makes it visible when share data exists.
        rightBtn = new ImageButtonController(findViewById(R.id.rbtn));
        rightBtn.setClickListener(this);
        mTitleBar = findViewById(R.id.titlebar);
        mWebLayout = findViewById(R.id.inke_web_container);
    }


    /**
     * Resets the view and attaches a new page client and chrome client, both reporting to this
     * activity. The intent argument is not read.
     */
    private void initWebView(Intent i, boolean canLongClick) {
        if (webView != null) {
            webView.clearView();
            webView.clearHistory();
            webView.removeAllViews();
            webView.setJsListener(this);
            mWebviewClient = new H5WebViewClient(this, this, mSoucreFrom);
            webView.setWebViewClient(mWebviewClient);
            mInKeWebChromeClient = new CommonWebChromeClient(this, this);
            webView.setWebChromeClient(mInKeWebChromeClient);
            // When the page does not allow long clicks, a listener that returns true consumes the
            // long press, so the view's default long-press behaviour never starts.
            if (!canLongClick) {
                webView.setLongClickable(true);
                webView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request-code check below runs on its own, so one result can match more than one
        // branch. The SSO callback is wrapped so that an exception from the SDK does not crash the
        // page.
        if (requestCode == 32973) {
            try {
                if (ssoHandler != null && requestCode == 32973) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 10001) {
            // the Weibo SDK's share screen answers here
            new WeiboShareHandler(this).handleResult(data, new WbShareCallback() {
                @Override
                public void onComplete() {
                    onWbShareSuccess();
                }

                @Override
                public void onError(com.sina.weibo.sdk.common.UiError error) {
                    onWbShareFail();
                }

                @Override
                public void onCancel() {
                    onWbShareCancel();
                }
            });
        }
        // The 10103 result is passed to Tencent only on RESULT_OK, while any 10104 result is
        // passed on together with its request and result codes.
        if (requestCode == 10103 && resultCode == Activity.RESULT_OK) {
            Tencent.handleResultData(data, qqShareListener);
        }
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
        // An OK result for request code 1 reloads the current page.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            webView.reload();
        }
        // Every result, whatever its code, is also handed to the chrome client.
        if (this.mInKeWebChromeClient != null) {
            this.mInKeWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        IKLog.e("onBackPressed.......");
        try {
            // Back goes through the page's history first. Only when there is no history left does
            // the activity close, and then it can first open HomeActivity if the page asked for
            // that.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                if (mBackHomepage) {
                    startActivity(new Intent(this, HomeActivity.class));
                }
                // Closing through super ends up in the overridden finish(), which sets RESULT_OK
                // and plays the exit animation.
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads WebKitParam from the WEBKIT_PARAMS extra and finishes if either the extras or the
     * parameter are missing. It then applies the layout choice, sets up the view, sets the title
     * and share state, and loads the URL as the last step.
     */
    private void setData() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        WebKitParam webKitParam = (WebKitParam) intent.getSerializableExtra("WEBKIT_PARAMS");
        if (webKitParam == null) {
            finish();
            return;
        }
        String title = webKitParam.getTitle();
        downFileName = webKitParam.getDownFileName();
        ViewType = webKitParam.getType();
        allowCancelDown = webKitParam.isDownCancelAllow();
        shareImg = webKitParam.getShare_img();
        shareTitle = webKitParam.getShare_title();
        shareDesc = webKitParam.getShare_desc();
        mSoucreFrom = webKitParam.getFrom();
        String url = webKitParam.getUrl();
        //WebView背景透明,添加is_navi_opacity=true参数
        if(!TextUtils.isEmpty(url)&&url.contains("is_navi_opacity=true")){
            mWebLayout.setBackgroundColor(Color.TRANSPARENT);
            mTitleBar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            webView.setLayoutParams(params);
            // Removing and re-adding the title bar makes it the container's last child, so it is
            // drawn on top of the full-size web view.
            mWebLayout.removeView(mTitleBar);
            mWebLayout.addView(mTitleBar);
            mTitleBar.setBackgroundColor(Color.TRANSPARENT);
            mTitleBar.setVisibility(View.VISIBLE);
            loading_progress.setVisibility(View.GONE);
            // Turning this off keeps later page callbacks from bringing the progress bar back.
            showProgressBar = false;
        }
        this.initWebView(intent, webKitParam.canLongClick);

        // update title
        if (!TextUtils.isEmpty(title)) {
            updateTitle(title);
        } else {
            isNeedChangeTitle = true;
        }
        // If any one of the share image, title or description is present, a share entity is built
        // with the page URL as its link, and the right button is shown (0 is View.VISIBLE).
        if (TextUtils.isEmpty(shareImg) && TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareDesc)) {
            // no share
        } else {
            mEntity = new ShareInfo(shareTitle, shareDesc, "", url, shareImg);
            rightBtn.updateVisibility(0);
        }
        loadUrl(url);
    }

    /**
     * Back key presses go to onBackPressed and are reported as handled, so the system never
     * handles the back key itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        IKLog.e("onKeyDown.......");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHideLoading() {
        if (mInKeWebHandle != null) {
            mInKeWebHandle.sendEmptyMessage(WebHandler.HIDE_LOADING);
        }
    }

    @Override
    public void onStartLoading() {
        if (mInKeWebHandle != null) {
            mInKeWebHandle.sendEmptyMessage(WebHandler.SHOW_LOADING);
        }
    }

    @Override
    public void onLoadShareUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            shareUrl = url;
        }
    }

    /**
     * The title is packed into a Bundle under "title", which WebHandler reads back. Empty titles
     * and titles that arrive while the intent title is in use are dropped.
     */
    @Override
    public void onReceivedTitle(String title) {
        if (mInKeWebHandle == null) {
            return;
        }
        if (isNeedChangeTitle) {
            if (!TextUtils.isEmpty(title)) {
                Message handlerMsg = new Message();
                handlerMsg.what = WebHandler.UPDATE_TITLE;
                Bundle infoData = new Bundle();
                infoData.putString("title", title);
                handlerMsg.setData(infoData);
                mInKeWebHandle.sendMessage(handlerMsg);
            }
        }
    }

    @Override
    public void onFinish() {
        if (mInKeWebHandle != null) {
            mInKeWebHandle.sendEmptyMessage(WebHandler.FINISH);
        }

    }

    @Override
    public void onProgressChanged(int newProgress) {
        Message handlerMsg = new Message();
        handlerMsg.what = WebHandler.UPDATE_PROGRESS;
        Bundle infoData = new Bundle();
        infoData.putInt("newProgress", newProgress);
        handlerMsg.setData(infoData);
        mInKeWebHandle.sendMessage(handlerMsg);
    }

    @Override
    public void onShowCloseBtn() {
        if (mInKeWebHandle != null) {
            mInKeWebHandle.sendEmptyMessage(WebHandler.SHOW_CLOSE_BTN);
        }
    }

    @Override
    public void onInitTitleBar() {
        right_txt.setVisibility(View.INVISIBLE);
        rightBtn.updateVisibility(View.INVISIBLE);
    }

    private void hideLoading() {
        if (loading_progress != null && showProgressBar) {
            loading_progress.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (loading_progress != null && showProgressBar) {
            loading_progress.setVisibility(View.VISIBLE);
        }
    }

    private void updateTitle(String title) {
        if (txt_title == null)
            return;
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }
    }

    /**
     * Scales page progress by 100 to fit the 10000 maximum. For example, 45 becomes 4500 and the
     * bar stays visible, while 100 becomes 10000, equals the max, and hides the bar. For any
     * ViewType other than 4, the bar is hidden.
     */
    private void updateProgress(int newProgress) {
        if (loading_progress != null && showProgressBar) {
            if (ViewType == 4) {
                int progress = newProgress * 100;
                if (progress == loading_progress.getMax()) {
                    loading_progress.setVisibility(View.GONE);
                } else {
                    loading_progress.setVisibility(View.VISIBLE);
                    loading_progress.setProgress(progress);
                }
            } else {
                loading_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The close button appears only once the page has back history, offering a way out without
     * stepping back page by page. It hides again when there is no history.
     */
    private void showCloseBtn() {
        if (webView != null) {
            if (webView.canGoBack()) {
                if (mImageClose != null && !mImageClose.isShown()) {
                    mImageClose.setVisibility(View.VISIBLE);
                }
            } else {
                if (mImageClose != null && mImageClose.isShown()) {
                    mImageClose.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setRightButton(RightButtonModel entity) {
        isJsSetInfo = true;
        if (entity.data.buttonImageType == 1) {
            right_txt.setVisibility(View.INVISIBLE);
            rightBtn.updateVisibility(View.VISIBLE);
        } else if (entity.data.buttonImageType == 0) {
            rightBtn.updateVisibility(View.INVISIBLE);
            right_txt.setVisibility(View.VISIBLE);
            right_txt.setText(entity.data.buttonText);
        }
    }

    @Override
    public void setShareInfo(ShareInfoModel entity) {
        if (mEntity == null) {
            mEntity = new ShareInfo();
        }
        mEntity.link = entity.data.link;
        mEntity.title = entity.data.title;
        mEntity.content = entity.data.content;
        mEntity.imageUrl = entity.data.imageUrl;
        mEntity.channelKeys = entity.data.channel;
        mEntity.extra = entity.data.extra;
        mEntity.type = entity.data.type;
        shareAndMaiDian(mEntity);
    }

    @Override
    public void jsClosePage() {
        finish();
    }

    @Override
    public void setWXEmpowerModel(WXEmpowerModel model) {
        if (!WXAccount.getInstance(this).isWxAppInstalled()) {
            ToastUtils.show(AppContext.getString(com.quavatro.ingkee.common.R.string.share_fail_not_install_tip));
            return;
        }
        // 需要拉起微信App
        WXAccount.getInstance(this).login();
    }

    /**
     * Only "get_weixin_code" events are handled. The code read from the extras is forwarded to the
     * page as a bindWeChatResult action.
     */
    public void onEventMainThread(WechatAuthEvent entity) {
        if (entity == null)
            return;
        if (entity.type.equals("get_weixin_code")) {
            //处理完成WXEntry返回的code
            Bundle bundle = entity.extras;
            if (bundle != null) {
                String code = bundle.getString("_wxapi_sendauth_resp_token");
                //通知前端js授权结果
                String script = "";
                JSResultWXCertificationModel mModel = new JSResultWXCertificationModel();
                mModel.action = "bindWeChatResult";
                mModel.data = new JSResultWXCertificationModel.JSResultData();
                mModel.data.code = code;
                // The model is serialized to JSON and passed to sendInkeJsInfo as an object
                // literal, while the fixed actions elsewhere pass a quoted JSON string.
                script = "javascript:sendInkeJsInfo(" + JsonUtils.toJson(mModel) + ")";
                webView.loadUrl(script);
            }
        }
    }

    @Override
    public void jsLogin(final InkeJsLoginModel mModel) {
        startActivity(new Intent(this, LoginDialogActivity.class));
        final Func0<String> UID = () -> "uid=" + LoginManager.getInstance().getUid();
        final Func0<String> SID = () -> "sid=" + LoginManager.getInstance().getSession();
        final Func0<String> LOGIN = () -> "isLogin=1";
        // The uid and sid strings are captured before login so that afterLogin can find them in
        // the page URL and replace them.
        final String oldUid = UID.call();
        final String oldSid = SID.call();
        LoginListener mLoginObserver = new LoginListener() {
            @Override
            public void afterLogin() {
                super.afterLogin();
                // A login that still leaves a visitor changes nothing, and the listener stays
                // registered for the next login.
                if (LoginManager.getInstance().isVisitor()) {
                    return;
                }
                String url = mModel.data.url;
                try {
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String newUid = UID.call();
                String newSid = SID.call();
                String newLogin = LOGIN.call();
                // Replaces the old values one string at a time. For example,
                // "uid=0&sid=s1&isLogin=0" after login as uid 42 with session s2 becomes
                // "uid=42&sid=s2&isLogin=1". If URL decoding fails, the raw URL is used.
                url = url.replace(oldUid, newUid).replace(oldSid, newSid).replace("isLogin=0", newLogin);
                if (mWebviewClient != null) {
                    // Asks the page client to clear history, so the pre-login pages are not left
                    // in the back stack.
                    mWebviewClient.setNeedClearHistory(true);
                }
                InKeWebActivity.this.loadUrl(url);
                LoginManager.getInstance().removeListener(this);
            }
        };
        // Removes any earlier observer before adding the new one, so only the newest JS login
        // request acts.
        if (mJsLoginListener != null) {
            LoginManager.getInstance().removeListener(mJsLoginListener);
        }
        mJsLoginListener = mLoginObserver;
        LoginManager.getInstance().addListener(mLoginObserver);
    }

    @Override
    public void setTopTitle(TopTitleModel model) {
        if (model == null || model.data == null) {
            txt_title.setText("");
            return;
        }
        txt_title.setText(model.data.title);

    }

    @Override
    public void onStart() {
        IKLog.e("onStart.......");
        super.onStart();
    }

    @Override
    public void onDestroy() {
        IKLog.e("onDestroy.......");
        removeEventBusListener();
        if (mJsLoginListener != null) {
            LoginManager.getInstance().removeListener(mJsLoginListener);
            mJsLoginListener = null;
        }
        clearWebView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.quavatro.ingkee.common.R.id.loading_nocontent:
                if (webView != null) {
                    // Tapping the empty-content view reloads the page's original URL.
                    webView.loadUrl(webView.getOriginalUrl());
                }
                break;
            case R.id.right_txt:
                if (isJsSetInfo) {
                    webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"onTitleRightButtonClick\"}')");
                }
                break;
            case R.id.rbtn:
                if (isJsSetInfo) {
                    webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"onTitleRightButtonClick\"}')");
                } else {
                    shareAndMaiDian();
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Every load hides the empty-content view first, so a retry starts from a clean state.
     */
    private void loadUrl(String url) {
        // the query may carry uid/sid, so only the part before it is logged
        IKLog.i("InkeWebActivity WebView loadUrl:%s", url == null ? null : url.split("\\?")[0]);
        loading_nocontent.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    /**
     * Removes all queued handler messages first, so no update or FINISH arrives after teardown.
     * Then it takes the view out of its parent, clears its state and destroys it.
     */
    private void clearWebView() {
        if (mInKeWebHandle != null) {
            mInKeWebHandle.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setJsListener(null);
            webView.clearAnimation();
            webView.clearChildFocus(webView);
            webView.clearDisappearingChildren();
            webView.clearFocus();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.clearView();
            webView.onPause();
            webView.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
        overridePendingTransition(R.anim.empyt_anim, R.anim.slide_right_out);
    }

    private void registerEventBusListener() {
        // The isRegistered check avoids EventBus's error on registering the same subscriber twice.
        // The MessageDispatcher listener is created once and then reused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mWxShareListener == null) {
            mWxShareListener = new ShareWxListener();
        }
        MessageDispatcher.getInstance().register(50000, mWxShareListener);
    }

    private void removeEventBusListener() {
        // Unregisters from both event sources. The listener is set to null so a later
        // registerEventBusListener creates a new one.
        EventBus.getDefault().unregister(this);
        MessageDispatcher.getInstance().unregister(50000, mWxShareListener);
        mWxShareListener = null;
    }

    /**
     * A share entity with a non-empty link replaces mEntity and shows the right button. If the
     * event asks to share now, the dialog opens with whatever mEntity currently holds, which may
     * be the older entity.
     */
    public void onEventMainThread(WebShareEvent newEvent) {
        if (newEvent == null)
            return;
        ShareInfo entity = newEvent.getShareEntity();
        if (entity != null && !TextUtils.isEmpty(entity.link)) {
            if (rightBtn != null) {
                mEntity = entity;
                rightBtn.updateVisibility(0);
            }

        }
        if (newEvent.isShareNow()) {
            shareAndMaiDian();
        }
    }


    /**
     * Clears the red-pocket flag and marks the current entity with the page's source before
     * opening the dialog. A null entity does nothing.
     */
    public void shareAndMaiDian() {
        if (mEntity == null)
            return;
        isRedPocketShare = false;
        mEntity.source = mSoucreFrom;
        this.gotoWebShareDialog(this, mEntity);
    }

    /**
     * Shares the given entity, and leaves isRedPocketShare and mEntity unchanged.
     */
    public void shareAndMaiDian(ShareInfo entity) {
        if (entity == null)
            return;
        entity.source = mSoucreFrom;
        this.gotoWebShareDialog(this, entity);
    }

    @Override
    public void onNeedBackHomePage(boolean need) {
        mBackHomepage = need;
    }

    /**
     * Records whether the WeChat target is a chat or the moments feed. ShareWxListener uses this
     * to pick between the "weixin" and "weixin_zone" channel names.
     */
    public void onEventMainThread(WxShareTargetEvent event) {
        if (event == null)
            return;
        isShareToWx = event.shareToWx;
    }

    /**
     * Tells the page how a share ended, using the platform chosen in the dialog: 1 qq, 2 qzone, 3
     * wechat, 4 moments, 5 weibo. Result is 1 for success and 0 otherwise. Other share types, or
     * no dialog yet, send nothing.
     */
    public void callbackH5ShareResult(boolean isSuccess) {
        if (webView != null && mShareDialog != null) {
            if (isSuccess) {
                switch (mShareDialog.getShareType()) {
                    case 3:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":1,\"platform\":\"wechat\"}}')");
                        break;
                    case 4:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":1,\"platform\":\"moments\"}}')");
                        break;
                    case 2:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":1,\"platform\":\"qzone\"}}')");
                        break;
                    case 1:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":1,\"platform\":\"qq\"}}')");
                        break;
                    case 5:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":1,\"platform\":\"weibo\"}}')");
                        break;
                    default:
                        break;
                }
            } else {
                switch (mShareDialog.getShareType()) {
                    case 3:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":0,\"platform\":\"wechat\"}}')");
                        break;
                    case 4:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":0,\"platform\":\"moments\"}}')");
                        break;
                    case 2:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":0,\"platform\":\"qzone\"}}')");
                        break;
                    case 1:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":0,\"platform\":\"qq\"}}')");
                        break;
                    case 5:
                        webView.loadUrl("javascript:sendInkeJsInfo('{\"action\":\"shareUrl\",\"data\":{\"result\":0,\"platform\":\"weibo\"}}')");
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Receives WeChat share results from MessageDispatcher under message type 50000 and reports
     * them to the page. It also sends share-end tracking while a red-pocket share is active.
     */
    class ShareWxListener implements MessageHandler {

        private ShareWxListener() {
        }

        @Override
        public void handleMessage(int msgType, int resultCode, int status, Object data) {
            String weixinChannel = "weixin_zone";
            // resultCode 1 counts as success and 2 as cancel. Codes 3, 4, -5, -3 and -1 count as
            // failure and use the payload as the message. Any other code is ignored.
            switch (resultCode) {
                case 1:
                    callbackH5ShareResult(true);
                    // On success the page is notified first and tracking follows. The cancel and
                    // failure branches track first and then notify the page.
                    if (isRedPocketShare && shareRedPocketImageData != null) {
                        setEndShare(getUrl(), isShareToWx ? weixin : weixinChannel, "0", "");
                    }
                    break;

                case 2:
                    if (isRedPocketShare && shareRedPocketImageData != null) {
                        setEndShare(getUrl(), isShareToWx ? weixin : weixinChannel, "-1", AppContext.getString(R.string.share_cancel));
                    }
                    callbackH5ShareResult(false);
                    break;

                case 3:
                    // falls through
                case 4:
                    // falls through
                case -5:
                // Failures send tracking status "-1" with the result payload turned into text,
                // which can be "null".
                case -3:
                case -1:
                    if (isRedPocketShare && shareRedPocketImageData != null) {
                        setEndShare(getUrl(), isShareToWx ? weixin : weixinChannel, "-1", "" + data);
                    }
                    callbackH5ShareResult(false);
                    break;

                default:
                    break;

            }
        }

        /**
         * URL-encodes the image URL for tracking. If encoding fails or gives an empty string, the
         * raw value is sent instead.
         */
        public void setEndShare(String url, String weixin, String status, String data) {
            String url1;
            try {
                url1 = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                url1 = "";
            }
            ShareTracker.trackShareEnd(TextUtils.isEmpty(url1) ? url : url1, 0, weixin, status, data, "");
        }

        /**
         * Returns the red-pocket image URL, or an empty string when there is no data or no image.
         */
        private String getUrl() {
            return shareRedPocketImageData != null && !TextUtils.isEmpty(shareRedPocketImageData.imageUrl) ? shareRedPocketImageData.imageUrl : "";

        }
    }

    @Override
    public void followAnchor() {
        WebActionHelper.followAnchor(this);
    }

    @Override
    public void onWbShareSuccess() {
        WeiboShareResult.showSuccess(this);
    }

    @Override
    public void onWbShareCancel() {
        WeiboShareResult.showCancel(this);
    }

    @Override
    public void onResponse(WeiboResponse baseResponse) {

    }

    @Override
    public void onWbShareFail() {
        WeiboShareResult.showFail(this);
    }

    /**
     * Passes the phone-binding status and message on to the page as a bindPhoneResult action.
     */
    public void onEventMainThread(PhoneBindResultEvent event) {
        JSResultModel mModel = new JSResultModel();
        mModel.action = "bindPhoneResult";
        mModel.data = new JSResultModel.JSResultData();
        mModel.data.code = event.status;
        mModel.data.message = event.msg;
        String script = "javascript:sendInkeJsInfo(" + JsonUtils.toJson(mModel) + ")";
        webView.loadUrl(script);

    }

    /**
     * Places the event's code directly in the JSON as an unquoted value of the isAlipayInstalled
     * action.
     */
    public void onEventMainThread(AlipayInstalledEvent event) {
        String script = "javascript:sendInkeJsInfo('{\"action\":\"isAlipayInstalled\",\"data\":{\"code\":" + event.code + "}}')";
        webView.loadUrl(script);

    }

    @Override
    public void setShareRedPocketImageInfo(RedPocketImageModel model) {
        WebActionHelper.setShareRedPocketImageInfo(this, model);
    }

    @Override
    public void updateLivePreInfo(LivePreInfoModel liveInfo) {
        WebActionHelper.updateLivePreInfo(this, liveInfo);
    }

    /**
     * Runs UI updates posted by the page callbacks. The weak reference keeps queued messages from
     * holding the activity in memory, and any message that arrives after the activity is gone is
     * dropped.
     */
    static class WebHandler extends Handler {
        public static final int UPDATE_TITLE = 1;
        public static final int UPDATE_PROGRESS = 2;
        public static final int HIDE_LOADING = 3;
        public static final int SHOW_LOADING = 4;
        public static final int FINISH = 5;
        public static final int SHOW_CLOSE_BTN = 6;
        private WeakReference<InKeWebActivity> mWeakReference;

        WebHandler(InKeWebActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference == null || mWeakReference.get() == null) {
                return;
            }
            InKeWebActivity activity = mWeakReference.get();
            // getData() never returns null here, so the bundle checks only matter for messages
            // sent without extras, which then read default values.
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case UPDATE_TITLE:
                    if (bundle != null) {
                        String title = bundle.getString("title");
                        if (!TextUtils.isEmpty(title)) {
                            activity.updateTitle(title);
                        }
                    }
                    break;
                case UPDATE_PROGRESS:
                    if (bundle != null) {
                        int newProgress = bundle.getInt("newProgress");
                        activity.updateProgress(newProgress);
                    }
                    break;
                case HIDE_LOADING:
                    activity.hideLoading();
                    break;
                case SHOW_LOADING:
                    activity.showLoading();
                    break;
                // A FINISH message closes the page through the overridden finish(), so the caller
                // still receives RESULT_OK.
                case FINISH:
                    activity.finish();
                    break;
                case SHOW_CLOSE_BTN:
                    activity.showCloseBtn();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
