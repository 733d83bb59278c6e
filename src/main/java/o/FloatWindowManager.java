/*
 * Shows, hides and refreshes a small floating window for one app, and exchanges red-dot and game
 * panel state with a remote buoy service. showBuoyCircle stores the context and app details. It
 * then uses the create mode and the stored hide state to show the window, keep it hidden, or wait
 * for a reverse-up event or a new red notice. Adding, removing and refreshing the view run in a
 * handler on the main looper, so showBuoy and removeBuoy only post messages. One shared instance
 * holds the context, window params, view and flags, and service callbacks update that state before
 * posting a refresh.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.impl.delegete.BuoyBridgeActivity;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;
import com.huawei.appmarket.component.buoycircle.impl.view.FloatWindowSmallView;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowManager {
    /**
     * Created lazily by getInstance. The inner callbacks reach shared state through it rather than
     * through an outer reference.
     */
    private static FloatWindowManager instance;
    protected Context context;
    private AppInfo appInfo;
    private FloatWindowSmallView smallWindowView;
    private WindowManager.LayoutParams layoutParams;
    // 防止小窗口多次添加移除
    private final Object windowLock = new Object();
    private boolean requestShow = false;//是否请求显示悬浮球

    // 创建模式：0 显示，1 默认隐藏，2 强制显示
    private int createMode;
    /**
     * appKey, appPackageName and packageBeanName are copied from AppInfo in init and sent with
     * each service request. They keep their old values when init gets a null AppInfo.
     */
    private String packageBeanName;
    private String appPackageName;
    private String appKey;
    // 游戏界面是否被展开
    private boolean gameboxShown = false;
    // 游戏是否需要展示红点
    private int isNeedRed = -1;
    /**
     * Built once in getMsgHandler and bound to the main looper of whichever context is set at that
     * time.
     */
    private Handler msgHandler;
    /**
     * Posts code 1 so the view refresh runs on the main thread, whatever thread the service calls
     * from.
     */
    private BuoyEventListener msgHandlerRefresh = new BuoyEventListener() {
        @Override
        public void onEvent() {
            Message msg = new Message();
            msg.what = 1;
            getMsgHandler().sendMessage(msg);
        }
    };

    /**
     * Marks the game panel closed only when it was recorded as shown; otherwise the event is
     * ignored.
     */
    private BuoyEventListener redEnvelopeCallback = new BuoyEventListener() {
        @Override
        public void onEvent() {
            if (FloatWindowManager.getInstance().isGameboxShown()) {
               getInstance().onGameboxStateChanged(true);
            }
        }
    };
    private GameboxListener freeAudioCountListener;


    /**
     * Null data is logged and dropped, and isNeedRed stays unchanged.
     */
    private BuoyRequest.Callback buoyRedInfoCallback = new BuoyRequest.Callback() {
        @Override
        public void onResult(int result, String data) {
            if (data == null) {
                BuoyLog.w("FloatWindowManager", "getBuoyRedInfo resp is null");
                return;
            }
            BuoyLog.i("FloatWindowManager", "getBuoyRedInfo onResult result:" + result + ", data:" + data);
            parseBuoyRedInfo(data);
        }
    };

    /**
     * Creation and return share the class lock, so concurrent first calls get one instance.
     */
    public static FloatWindowManager getInstance() {
        synchronized (FloatWindowManager.class) {
            if (null == instance) {
                instance = new FloatWindowManager();
            }
            return instance;
        }
    }

    /**
     * 创建LayoutParams
     * @return LayoutParams
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp;
        // The hwid host package or a non-Activity context gets an application overlay window that
        // is laid out within the screen and lets outside touches pass on. An Activity gets a plain
        // application window. Neither window is focusable, so key input stays with the app.
        if ("com.huawei.hwid".equals(context.getPackageName()) || !(context instanceof Activity)) {
            lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        } else {
            lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        // Position comes from the stored ratios through getX and getY. Gravity is top-left, so x
        // and y are offsets from that corner.
        lp.x = getInstance().getX();
        lp.y = getInstance().getY();
        lp.setTitle("com.huawei.hms.game.circle");
        // Params are adjusted only when the screen adapter is enabled both for this context and
        // for appInfo.getNum(). requestShowFlag is set true here and nothing in this class sets it
        // back to false.
        if (ScreenAdapter.getInstance().isEnabled(context) && ScreenAdapter.getInstance().isEnabledFor(context, appInfo.getNum())) {
            ScreenAdapter.getInstance().adjustLayoutParams(lp);
            requestShowFlag = true;
        }
        return lp;
    }

    /**
     * Set only by createLayoutParams, so it is true once ScreenAdapter has adjusted a set of
     * params. It is separate from requestShow.
     */
    private boolean requestShowFlag;

    public boolean isRequestShowFlag() {
        return requestShowFlag;
    }

    /**
     * 显示悬浮球
     */
    protected void showBuoyCircle(Context context, AppInfo appInfo, int createMode) {
        // init must run first because checkShowState reads the context, appInfo and createMode
        // that it stores.
        init(context, appInfo, createMode);
        checkShowState();
    }

    private void checkShowState() {
        // Recorded before any check, so the request is marked even when a check below returns
        // early.
        setRequestShow(true);
        if(context == null || appInfo == null){
            BuoyLog.e("FloatWindowManager", "mContext = " + context + ",appInfo is null?" + (appInfo == null));
            return;
        }
        // 多窗口模式，直接不显示
        if (MultiWindowHelper.getInstance().isInMultiWindowMode()) {
            BuoyLog.w("FloatWindowManager", "current window is on multi window state");
            return;
        }
        // Returns early when PackageManagerHelper.getFirst is true for this app; the log describes
        // this case as the app being in the background.
        if (PackageManagerHelper.getFirst(context, appInfo.getNum())) {
            BuoyLog.w("FloatWindowManager", "app in background not show buoy");
            return;
        }

        // Registered before the hide decision, so it is in place whether or not the view is shown.
        getInstance().registerHomeListener();
        // 判断是否需要隐藏浮标
        int hideMode = BuoyHideManager.getInstance().getHideMode(context, appInfo.getQualifications(),appInfo.getNum());
        BuoyLog.i("FloatWindowManager", "createMode:" + createMode + ",currentHideMode:" + hideMode);
        // Mode 0 with hide mode 1 clears a stored hide event before the isHidden check below.
        if (createMode == 0 && hideMode == 1) {
            BuoyLog.i("FloatWindowManager", "need to show buoy, remove hide event");
            BuoyHideManager.getInstance().removeHideEvent(context, appInfo);
        }
        // Mode 1 stores a hide event of type 1 only if no hide is in effect, so an existing hide
        // event is not overwritten.
        if (createMode == 1 && !BuoyHideManager.getInstance().isHidden(context, appInfo)) {
            BuoyLog.i("FloatWindowManager", "need to default hide buoy, save default hide event");
            BuoyHideManager.getInstance().saveHideEvent(context, appInfo, 1);
        }
        // With a hide stored, createMode 2 removes it, stops reverse-up detection and shows the
        // view. Any other mode starts reverse-up detection instead. Unless hide mode is 2 and the
        // app was not relaunched, it also asks the service for a new red notice.
        if (BuoyHideManager.getInstance().isHidden(context, appInfo)) {
            // 强制显示模式下移除隐藏事件并显示小窗
            if (createMode == 2) {
                BuoyLog.i("FloatWindowManager", "remove hide event, force show buoy");
                BuoyHideManager.getInstance().removeHideEvent(context, appInfo);
                ReverseUpDetector.getInstance().stop();
                showSmallWindowDelayed();
            } else {
                getInstance().hideBuoy();
                if (hideMode == 2 && !BuoyHideManager.getInstance().isAppRelaunched(context, appInfo)) {
                    BuoyLog.d("FloatWindowManager", "app not relaunch, continue hide buoy");
                } else {
                    // 当前被隐藏的，判断有无红点进行恢复显示
                    hideBuoyAuto();
                }
            }
        } else {
            // 当前未隐藏，显示小窗
            showSmallWindowDelayed();
        }
    }

    /**
     * 请求是否有新消息，有则恢复显示小窗
     */
    private void hideBuoyAuto() {
        // Runs asynchronously. The view is restored only if the reply parses and hasNewRedNotice
        // is 1. Null data, any other value or bad JSON leave it hidden.
        BuoyServiceClient.getInstance().getBuoyNewRedNotice(context, new BuoyRequest.Callback() {
            @Override
            public void onResult(int result, String data) {
                if (data != null) {
                    try {
                        BuoyLog.i("FloatWindowManager", "getBuoyNewRedNotice result:" + result + ", data:" + data);
                        JSONObject jsonObject = new JSONObject(data);
                        int hasNewRedNotice = jsonObject.getInt("hasNewRedNotice");
                        if (1 == hasNewRedNotice) {
                            BuoyHideManager.getInstance().removeHideEvent(context, appInfo);
                            ReverseUpDetector.getInstance().stop();
                            showSmallWindowDelayed();
                        }
                    } catch (JSONException e) {
                        BuoyLog.w("FloatWindowManager", "getBuoyRed new message meet JSONException");
                    }
                }
            }
        }, appKey, appPackageName, packageBeanName);
    }

    /**
     * 显示小窗，已存在时刷新显示
     */
    public void showBuoy() {
        BuoyLog.i("FloatWindowManager", "start show small buoy window");
        // Screen metrics are refreshed before params are built, because getX and getY scale by
        // screen size.
        ScreenUtils.refresh(context);
        // Params are kept until removeSmallWindow clears them, so refreshing an existing view
        // keeps the old position.
        if (null == layoutParams) {
            layoutParams = createLayoutParams();
        }
        // The lock makes the null check and the view creation one step, so two calls cannot create
        // two views.
        synchronized (windowLock) {
            if (smallWindowView == null) {
                smallWindowView = new FloatWindowSmallView(context, appInfo);
                smallWindowView.getQualifications(layoutParams);
                smallWindowView.getNum();
                BuoyLog.d("FloatWindowManager", "add small window:" + layoutParams.x + "," + layoutParams.y);
                Message msg = new Message();
                // The view is built here but attached to the window manager only when the
                // main-thread handler processes code 1001.
                msg.what = 1001;
                getMsgHandler().sendMessage(msg);

                // Registered each time a new view is created. A finishBuoyDialog result is routed
                // to onBigBuoyFinished.
                BuoyCallbackManager.getInstance().registerCallback("finishBuoyDialog", new BuoyCallbackManager.Callback() {
                    @Override
                    public void onResult(int resultCode, String msg) {
                        FloatWindowManager.getInstance().onBigBuoyFinished(resultCode, msg);
                    }
                });

                BuoyServiceClient.getInstance().setGameboxCloseListener(redEnvelopeCallback);
                BuoyServiceClient.getInstance().setRefreshListener(msgHandlerRefresh);
                
            } else {
                BuoyLog.i("FloatWindowManager", "small buoy window has exist, refresh visible");
                // An existing view is not added again; code 1 only refreshes it.
                Message msg = new Message();
                msg.what = 1;
                getMsgHandler().sendMessage(msg);
            }
        }
    }

    private void addSmallWindow() {
        // Any exception is logged and swallowed, and smallWindowView is not cleared here.
        try {
            if (null != smallWindowView) {
                // The observer is registered before addView and unregistered in removeSmallWindow
                // after removeView.
                WindowStateObserver.getInstance().register(context);
                WindowManager winMag = getWindowManager(context);
                winMag.addView(smallWindowView, layoutParams);
                BuoyReporter.getInstance().reportShow(context, appInfo);
                BuoyLog.i("FloatWindowManager", "end addSmallWindow");
            } else {
                BuoyLog.w("FloatWindowManager", "smallWindow is null when add view!");
            }
        } catch (Exception e) {
            BuoyLog.w("FloatWindowManager", "add small window exception");
        }
    }

    /**
     * 移除悬浮球
     */
    protected void removeBuoy() {
        BuoyLog.i("FloatWindowManager", "start remove small buoy window");
        // Cleared first, so the request state shows removal even if the method returns early.
        setRequestShow(false);
        // Without a context or appInfo the view cannot be removed from the window manager, so only
        // the references are dropped.
        if (context == null || appInfo == null) {
            BuoyLog.e("FloatWindowManager", "mContext = " + context + ",appInfo is null?" + (appInfo == null));
            smallWindowView = null;
            layoutParams = null;
            return;
        }
        // A hidden buoy may have reverse-up detection running from hideBuoy. It is stopped so it
        // cannot show the view again after removal.
        if (BuoyHideManager.getInstance().isHidden(context, appInfo)) {
            ReverseUpDetector.getInstance().stop();
        }
        synchronized (windowLock) {
            // Removal is posted only when a view exists; removeView itself runs on the main thread
            // through code 1002.
            if (smallWindowView != null) {
                Message msg = new Message();
                msg.what = 1002;
                getMsgHandler().sendMessage(msg);
            }
        }
    }

    private void removeSmallWindow() {
        try {
            if (smallWindowView != null) {
                WindowManager winMag = getWindowManager(context);
                winMag.removeView(smallWindowView);
                WindowStateObserver.getInstance().unregister(context);
                BuoyLog.i("FloatWindowManager", "end removeBuoyCircle");
            }
        } catch (Exception e) {
            BuoyLog.e("FloatWindowManager", "remove smallWindow failed");
        } finally {
            smallWindowView = null;
            layoutParams = null;
        }
    }

    private WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void setRequestShow(boolean requestShow) {
        BuoyLog.d("FloatWindowManager", "setRequestShow:" + requestShow);
        this.requestShow = requestShow;
    }

    private void init(Context context, AppInfo info, int createMode) {
        this.context = context;
        this.createMode = createMode;

        // Defaults to the market package and switches to gamebox only when the host itself is
        // gamebox. A null context keeps the default and skips ResourceLoader.init.
        String packageName = "com.huawei.appmarket";
        if (context != null) {
            ResourceLoader.init(context);
            packageName = "com.huawei.gamebox".equals(this.context.getPackageName()) ? "com.huawei.gamebox" : "com.huawei.appmarket";
        }

        // A null AppInfo leaves appKey, the package names and appInfo from an earlier call
        // untouched.
        if (null != info) {
            this.appKey = info.getQualifications();
            this.appPackageName = info.getUrl();
            this.packageBeanName = info.getNum();
            this.appInfo = info;
        }

        // Both values are pushed to the callback manager on every init, including a
        // packageBeanName left from an earlier call or still null.
        BuoyCallbackManager.getInstance().setMarketPackageName(packageName);
        BuoyCallbackManager.getInstance().setAppPackageName(packageBeanName);
    }

    private void showSmallWindowDelayed() {
        // When the adapter is enabled but has no screen info yet, this branch only requests the
        // info and does not call showBuoy.
        if (ScreenAdapter.getInstance().isEnabled(context) && ScreenAdapter.getInstance().getScreenInfo(context) == null) {
            if (context instanceof Activity) {
                ScreenAdapter.getInstance().requestScreenInfo((Activity)context);
            } else {
                // A non-Activity context starts a bridge activity for ScreenInfoDelegate. NEW_TASK
                // is required when an activity is started from outside an Activity.
                Intent intent = BuoyBridgeActivity.getNum(context, ScreenInfoDelegate.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            showBuoy();
        }
    }

    private void notifySmallWindowVisibility() {
        if (smallWindowView != null) {
            // Passes true only when isNeedRed is 0; the unknown value -1 and the value 1 both pass
            // false.
            smallWindowView.getNum(isNeedRed == 0);
        }
    }

    private void setIsNeedRed(int isNeedRed) {
        // Runs on the caller's thread and touches the view directly, unlike parseBuoyRedInfo,
        // which posts code 2.
        this.isNeedRed = isNeedRed;
        notifySmallWindowVisibility();
    }

    public boolean isGameboxShown() {
        return gameboxShown;
    }

    // 展示游戏浮标气泡
    public void showGameboxBuoyWindow(Context context, int gmsCore) {
        // The request uses the given context, while the listener wrapper gets the stored context
        // and the current freeAudioCountListener.
        BuoyServiceClient.getInstance().showGameboxBuoyWindow(context, new ShowGameboxCallback(), gmsCore, appKey, appPackageName, packageBeanName);
        BuoyServiceClient.getInstance().setGameboxListener(new GameboxListenerWrapper(this.context, freeAudioCountListener));
    }

    public void finishBigBuoy(Context context) {
        if (context == null) {
            BuoyLog.e("FloatWindowManager", "finish big buoy, context is null");
            return;
        }
        BuoyServiceClient.getInstance().finishBigBuoy(context, new FinishBigBuoyCallback(), appKey, appPackageName , packageBeanName);
    }

    public void getBuoyRedInfo(Context context) {
        if (context == null) {
            BuoyLog.e("FloatWindowManager", "get buoy red info, context is null");
            return;
        }

        PackageManagerHelper packageManagerHelper = new PackageManagerHelper(context);
        // Inside gamebox the service is always queried. Otherwise it is queried only when the
        // market app's version code is at least 90000000. Older versions get isNeedRed 0 without
        // any request.
        if ("com.huawei.gamebox".equals(context.getPackageName())) {
            BuoyLog.i("FloatWindowManager", "small buoy is applied in gamebox h5");
            BuoyServiceClient.getInstance().getBuoyRedInfo(context, buoyRedInfoCallback, appKey, appPackageName , packageBeanName);
        } else {
            // 判断market版本，高版本统一调用
            int marketVersionCode = packageManagerHelper.getNum("com.huawei.appmarket");
            if (marketVersionCode >= 90000000) {
                BuoyServiceClient.getInstance().getBuoyRedInfo(context, buoyRedInfoCallback, appKey, appPackageName , packageBeanName);
            } else {
                getInstance().setIsNeedRed(0);
            }
        }
    }

    private void parseBuoyRedInfo(String data) {
        try {
            // A missing or non-integer isNeedRed throws JSONException and leaves the field
            // unchanged.
            int needRed = new JSONObject(data).getInt("isNeedRed");
            BuoyLog.d("FloatWindowManager", "getBuoyRedInfo isNeedRed:" + needRed);
            // Stored on the shared instance, then applied to the view on the main thread through
            // code 2.
            getInstance().isNeedRed = needRed;
            Message msg = new Message();
            msg.what = 2;
            getMsgHandler().sendMessage(msg);
        } catch (JSONException e) {
            BuoyLog.w("FloatWindowManager", "getBuoyRedInfo resp JSONException");
        } catch (IllegalArgumentException e) {
            BuoyLog.w("FloatWindowManager", "getBuoyRedInfo resp IllegalArgumentException");
        }
    }

    public int getX() {
        // A positive ratio scales the screen width, e.g. 0.5 on a 1080-pixel width gives x 540. A
        // ratio of zero or below falls back to the default x.
        float orientationFactor = PositionStore.getInstance(context).getXRatio();
        if (orientationFactor > 0) {
            return (int) (orientationFactor * ScreenUtils.getScreenWidth(context));
        } else {
            return ScreenUtils.getDefaultX(context);
        }
    }

    public int getY() {
        float orientationFactor = PositionStore.getInstance(context).getYRatio();
        int y;
        // Unlike getX, a ratio of 0 is used and places the view at the top. For example, 0.25 on a
        // 2000-pixel height gives 500, less the view's top bar height when a view exists.
        if (orientationFactor >= 0) {
            y = (int) (orientationFactor * ScreenUtils.getScreenHeight(context));
            if(smallWindowView != null) {
                y = y - smallWindowView.getTopBarHeight();
            }
        } else {
            y = ScreenUtils.getDefaultY(context);
        }
        return y;
    }

    public void onBigBuoyFinished(int resultCode, String data) {
        BuoyLog.i("FloatWindowManager", "finishBigBuoy onResult result:" + resultCode + ", data:" + data);
        // Acts only on a zero result with non-empty JSON. retCode 0 finishes the buoy dialog,
        // retCode 2 refreshes the view and marks the panel closed, and other codes are ignored.
        if (0 == resultCode) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int retCode = jsonObject.getInt("retCode");
                    if (0 == retCode) {
                        BuoyCallbackManager.getInstance().finishBuoyDialog();
                    } else if (2 == retCode) {
                        Message msg = new Message();
                        msg.what = 1;
                        getMsgHandler().sendMessage(msg);
                        gameboxShown = false;
                    }
                } catch (JSONException e) {
                    BuoyLog.w("FloatWindowManager", "finishBigBuoy onResult JSONException:");
                }
            }
        }
    }

    /**
     * 悬浮球自动隐藏
     */
    public void hideBuoy() {
        BuoyLog.d("FloatWindowManager", "smallWindow is auto hide");
        // Nothing is started when reverse-up detection is not available for this context.
        if (ReverseUpDetector.getInstance().isAvailable(context)) {
            ReverseUpDetector.getInstance().start(new ReverseUpDetector.Listener() {
                @Override
                public void onReverseUp() {
                    BuoyReporter.getInstance().reportReverseUp(context, appInfo);
                    // The view is shown again only if a hide event is still stored. Detection is
                    // stopped either way, so each start handles at most one reverse-up.
                    if (BuoyHideManager.getInstance().isHidden(context, appInfo)) {
                        BuoyHideManager.getInstance().removeHideEvent(context, appInfo);
                        getInstance().showSmallWindowDelayed();
                        BuoyLog.i("FloatWindowManager", "onReverseUp re-showBuoy success");
                    }
                    ReverseUpDetector.getInstance().stop();
                }
            });
        }
    }

    private void registerHomeListener() {
        if (!MultiWindowHelper.getInstance().isSupported()) {
            BuoyLog.e("FloatWindowManager", "register failed, not support multi window mode");
            return;
        }
        // The anonymous listener overrides no methods, so registering it adds only what
        // MultiWindowHelper does on registration.
        MultiWindowHelper.getInstance().registerListener(new MultiWindowHelper.Listener() {});
    }

    public void setFreeAudioCountListener(GameboxListener freeAudioCountListener) {
        this.freeAudioCountListener = freeAudioCountListener;
    }

    public void onGameboxStateChanged(boolean closed) {
        // A closed panel gives gameboxShown false. setGameboxShown also resets isNeedRed to -1, so
        // notifySmallWindowVisibility passes false until parseBuoyRedInfo stores a new value.
        setGameboxShown(!closed);
        Message msg = new Message();
        msg.what = 1;
        getMsgHandler().sendMessage(msg);
    }

    private void setGameboxShown(boolean gameboxShown) {
        this.gameboxShown = gameboxShown;
        this.isNeedRed = -1;
    }

    private Handler getMsgHandler() {
        // Cached after the first build and bound to that context's main looper, so window changes
        // run on the UI thread.
        if (msgHandler != null) {
            return msgHandler;
        }
        // Without a context, a new uncached Handler on the calling thread's looper is returned, so
        // messages posted to it skip the switch below.
        if (context == null) {
            BuoyLog.w("FloatWindowManager", "mContext is null, getMsgHandler failed");
            return new Handler();
        }
        msgHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BuoyLog.d("FloatWindowManager", "handleMessage:" + msg.what);
                if (1 == msg.what) {
                    // 空指针保护
                    if (smallWindowView != null) {
                        smallWindowView.getQualifications();
                        smallWindowView.getNum();
                    }
                } else if (2 == msg.what) {
                    notifySmallWindowVisibility();
                } else if (3 == msg.what) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context,
                            ResourceLoader.getString("c_buoycircle_floatwindow_click_fail_toast"), 1).show();
                } else if (1001 == msg.what) {// 添加小窗
                    addSmallWindow();
                } else if (1002 == msg.what) { // 移除小窗
                    removeSmallWindow();
                }
            }
        };
        return msgHandler;
    }

    /**
     * Delegates to onBigBuoyFinished, so service replies and the finishBuoyDialog callback share
     * one handler.
     */
    class FinishBigBuoyCallback implements BuoyRequest.Callback {
        private FinishBigBuoyCallback() {
        }

        @Override
        public void onResult(int resultCode, String msg) {
            onBigBuoyFinished(resultCode, msg);
        }
    }

    class ShowGameboxCallback implements BuoyRequest.Callback {
        private ShowGameboxCallback() {
        }

        @Override
        public void onResult(int resultCode, String data) {
            BuoyLog.i("FloatWindowManager", "showGameboxBuoyWindow onResult:" + resultCode + ", data:" + data);
            int retCode = 0;
            // The report is sent for any parsed retCode. 0 marks the panel shown and 2 marks it
            // closed, each followed by a refresh.
            if (0 == resultCode && !TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    retCode = jsonObject.getInt("retCode");
                    BuoyReporter.getInstance().reportGameboxResult(context, appInfo, retCode);
                    if (0 == retCode) {
                        gameboxShown = true;
                        Message msg = new Message();
                        msg.what = 1;
                        getMsgHandler().sendMessage(msg);
                    } else if (2 == retCode) {
                        gameboxShown = false;
                        Message msg = new Message();
                        msg.what = 1;
                        getMsgHandler().sendMessage(msg);
                    }
                } catch (JSONException e) {
                    BuoyLog.w("FloatWindowManager", "showGameboxBuoyWindow onResult JSONException");
                }
            }

            // Checked apart from the block above. resultCode 10 posts code 3 so the click-failure
            // toast shows on the main thread.
            if (10 == resultCode) {
                BuoyLog.w("FloatWindowManager", "Bind higame failed.");
                if (context != null) {
                    Message msg = new Message();
                    msg.what = 3;
                    getMsgHandler().sendMessage(msg);
                }
            }
        }
    }
}
