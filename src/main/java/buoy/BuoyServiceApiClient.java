/*
 * Keeps one process-wide client that binds to an external game buoy service over AIDL, sends
 * requests to it and routes its callbacks to handlers keyed by method name. Callers first call
 * init, which queues their handler in waitingHandlers and starts bindService. The
 * ServiceConnection, the three-second timeout or a failed bind then flushes that queue through
 * notifyHandlers with result 0, 2 or 10. Once bound, request stores its handler in pendingHandlers
 * and the remote side answers through the ICallback stub. bindState, gameBuoyService and the
 * weakly held context are shared by all these paths.
 */
package buoy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appmarket.component.buoycircle.impl.remote.ExternalViewManager;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;
import com.huawei.gamebox.plugin.gameservice.service.ICallback;
import com.huawei.gamebox.plugin.gameservice.service.IGameBuoyService;
import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuoyServiceApiClient {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static volatile BuoyServiceApiClient instance = new BuoyServiceApiClient();

    /**
     * Target package for both the bind and the transfer intents; null or empty falls back to the
     * default in getServicePackage.
     */
    private String servicePackage;

    /**
     * Held weakly so the client does not keep an Activity alive; every use has to cope with get()
     * returning null.
     */
    private WeakReference<Context> contextRef;

    private String packageName;

    /**
     * Created lazily by startTimeoutHandler and dropped by cancelTimeout, so it is non-null only
     * while a bind timeout may be pending.
     */
    private Handler timeoutHandler = null;

    /**
     * Non-null only after a successful connect; request uses it as its test for being bound.
     */
    private IGameBuoyService gameBuoyService = null;

    /**
     * When true, a failed or timed-out bind opens the service package's transfer activity and
     * retries once instead of reporting 10 to the waiting handlers.
     */
    private boolean transferOnFail = false;

    // 0: not bound, 1: binding, 2: bound
    private int bindState = 0;

    /**
     * Passed with every request; the remote process calls it back on a binder thread, not on the
     * main thread.
     */
    private ICallback callback = new ICallback.Stub() {
        @Override
        public void onInit(int errCode) throws RemoteException {
            BuoyLog.d("BuoyServiceApiClient", "onInit:" + errCode);
        }

        @Override
        public void response(String method, String response) throws RemoteException {
            BuoyLog.i("BuoyServiceApiClient", "response:" + method);
            BuoyLog.d("BuoyServiceApiClient", "method:" + method + ", response:" + response);
            if (bindState != 2) {
                BuoyLog.e("BuoyServiceApiClient", "response not bind, method:" + method);
            }
            try {
                if (TextUtils.isEmpty(method)) {
                    return;
                }
                // Handlers stay in the map after answering, so the same handler receives every
                // later response for this method until another one replaces it.
                ResponseHandler handler = pendingHandlers.get(method);
                if (handler != null) {
                    // Remote responses are reported with result 0 here; failure codes come only
                    // from request and the bind paths.
                    handler.onResult(0, response);
                }
            } catch (Exception e) {
                BuoyLog.e("BuoyServiceApiClient", "handle the response meet exception");
            }
        }

        @Override
        public void openView(final String url) throws RemoteException {
            BuoyLog.i("BuoyServiceApiClient", "openView:" + url);
            if (contextRef == null) {
                BuoyLog.e("BuoyServiceApiClient", "mContext is null");
                return;
            }
            // The view is opened only when PackageManagerHelper does not report the package set by
            // setPackageName as being in the background.
            if (!PackageManagerHelper.isInBackground(contextRef.get(), getPackageName())) {
                BuoyLog.i("BuoyServiceApiClient", "remote open the view:" + url);
                new ExternalViewManager(contextRef.get()).openView(url);
            }
            // The listener is notified whether or not the view was opened, but only when the
            // stored context is an Activity, since runOnUiThread is what moves the call off the
            // binder thread.
            if (contextRef.get() != null && contextRef.get() instanceof Activity) {
                Activity activity = (Activity) contextRef.get();
                final BuoyEventListener listener = BuoyListenerManager.getInstance().getOpenViewListener();
                if (listener != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEvent();
                        }
                    });
                }
            }
        }
    };

    /**
     * Connection callbacks arrive on the main thread, the same thread that runs the timeout
     * handler.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            BuoyLog.i("BuoyServiceApiClient", "onServiceDisconnected()...");
            // Clearing the service makes later request calls fail at once with result 2.
            gameBuoyService = null;
            bindState = 0;
            BuoyEventListener num = BuoyListenerManager.getInstance().getDisconnectListener();
            if (num != null) {
                num.onEvent();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BuoyLog.i("BuoyServiceApiClient", "onServiceConnected()...");
            // The pending timeout is stopped first so it cannot unbind a connection that has just
            // succeeded.
            cancelTimeout();
            gameBuoyService = IGameBuoyService.Stub.asInterface(service);
            if (gameBuoyService == null) {
                BuoyLog.e("BuoyServiceApiClient", "create the remoteService failed");
                // Waiting handlers receive result 2 and the queue is emptied.
                notifyHandlers(2);
                return;
            }
            bindState = 2;
            notifyHandlers(0);
        }
    };

    /**
     * One handler per method or command name; registering a second handler for the same name
     * replaces the first.
     */
    private Map<String, ResponseHandler> pendingHandlers = Collections.synchronizedMap(new HashMap<String, ResponseHandler>());

    /**
     * Handlers from init calls made before the bind finished; notifyHandlers calls and clears
     * them.
     */
    private List<ResponseHandler> waitingHandlers = new ArrayList<>();

    private BuoyServiceApiClient() {
    }

    public static BuoyServiceApiClient getInstance() {
        return instance;
    }

    public void init(Context context, boolean transferOnFail, ResponseHandler handler) {
        BuoyLog.d("BuoyServiceApiClient", "start to init the service:" + context);
        // A null context or handler is only logged; nothing is called back.
        if (context == null) {
            BuoyLog.e("BuoyServiceApiClient", "param context is null");
            return;
        }
        if (handler == null) {
            BuoyLog.e("BuoyServiceApiClient", "param handler is null");
            return;
        }

        // Replaced on every call, so later binds, transfers and unbinds use the most recent
        // caller's context.
        contextRef = new WeakReference<>(context);
        if (gameBuoyService != null) {
            BuoyLog.d("BuoyServiceApiClient", "remote service is binded");
            // Already bound: the handler gets 0 at once and is not queued.
            handler.onResult(0, null);
            return;
        }
        waitingHandlers.add(handler);
        // A bind is already running, so this handler just waits for its outcome and this call's
        // transferOnFail is ignored.
        if (bindState == 1) {
            BuoyLog.d("BuoyServiceApiClient", "the remote service is binding");
            return;
        }
        this.transferOnFail = transferOnFail;
        BuoyLog.d("BuoyServiceApiClient", "start to bind service.");
        bindService();
    }

    public void request(RequestInfo info, ResponseHandler handler) {
        // Not bound: the handler gets 2 synchronously and nothing is sent.
        if (gameBuoyService == null) {
            BuoyLog.e("BuoyServiceApiClient", "remote service is not binded");
            handler.onResult(2, null);
            return;
        }
        try {
            BuoyLog.i("BuoyServiceApiClient", "request:" + info.getMethod());
            BuoyLog.d("BuoyServiceApiClient", "request info:" + info.toString());
            // Registered before the remote call so an answer arriving on the binder thread finds
            // it; the synchronized map lets that thread read while this one writes.
            pendingHandlers.put(info.getMethod(), handler);
            gameBuoyService.request(info, callback);
        } catch (RemoteException e) {
            BuoyLog.e("BuoyServiceApiClient", "call remoteService.request meet exception");
            handler.onResult(2, null);
            // Dropping the reference makes later requests fail with 2 until a new connect sets it
            // again.
            gameBuoyService = null;
        }
    }

    /**
     * Adds a handler for responses the remote side sends under cmd without sending a request
     * first.
     */
    public void registerHandler(String cmd, ResponseHandler handler) {
        pendingHandlers.put(cmd, handler);
    }

    public void unbind() {
        if (contextRef == null) {
            BuoyLog.e("BuoyServiceApiClient", "mContext is null");
            return;
        }

        Context mContext = contextRef.get();
        BuoyLog.d("BuoyServiceApiClient", "call unbind service:" + mContext);
        // Without a context the service cannot be unbound, so only the local state is reset.
        if (mContext == null) {
            BuoyLog.e("BuoyServiceApiClient", "mContext is null, terminate failed");
            gameBuoyService = null;
            bindState = 0;
            return;
        }
        // Cancelled first so a pending timeout cannot fire after this unbind.
        cancelTimeout();
        if (null == serviceConnection) {
            BuoyLog.e("BuoyServiceApiClient", "serverConnection is null");
        }
        try {
            // Caught because unbindService throws IllegalArgumentException when the connection is
            // not registered, for example after a failed bind.
            mContext.getApplicationContext().unbindService(serviceConnection);
        } catch (Exception ex) {
            BuoyLog.e("BuoyServiceApiClient", "unbind service meet exception");
        }
        gameBuoyService = null;
        bindState = 0;
    }

    private void bindService() {
        // Set before binding so init calls arriving meanwhile queue up instead of starting a
        // second bind.
        bindState = 1;
        BuoyLog.i("BuoyServiceApiClient", "start to bind service");
        Context context = this.contextRef.get();
        if (context != null) {
            Intent aidlIntent = new Intent("com.huawei.gamebox.GAME_BUOY_SERVICE");
            // An explicit package is required because the platform rejects implicit intents for
            // bindService.
            aidlIntent.setPackage(getServicePackage());
            // Bound through the application context, the same one unbind uses, so the two calls
            // match.
            if (!context.getApplicationContext().bindService(aidlIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                BuoyLog.e("BuoyServiceApiClient", "bindService result is false!");
                this.bindState = 0;
                // Example: a first failure with transferOnFail true opens the transfer activity
                // and binds again 300 ms later; that retry runs with transferOnFail false, so a
                // second failure reports 10.
                if (transferOnFail) {
                    startTransferActivity();
                } else {
                    notifyHandlers(10);
                }
            } else {
                // A true result only means the bind was accepted; the timeout reports failure if
                // onServiceConnected does not follow within 3 s.
                startTimeoutHandler();
            }
        } else {
            BuoyLog.e("BuoyServiceApiClient", "bindService fail for context is null!");
        }
    }

    /**
     * Each queued handler is called once with result and a null response, then the list is emptied
     * so no handler hears twice.
     */
    private void notifyHandlers(int result) {
        for (ResponseHandler handler : waitingHandlers) {
            if (handler != null) {
                handler.onResult(result, null);
            }
        }
        waitingHandlers.clear();
    }

    // Message 2 signals that binding the service timed out
    private void startTimeoutHandler() {
        // Reusing the handler and removing any old message keeps at most one timeout pending.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(2);
        } else {
            // Runs on the main looper, the same thread as the connection callbacks.
            timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message != null && message.what == 2) {
                        // unbind() resets the state, so remember whether binding was in progress
                        boolean wasBinding = bindState == 1;
                        unbind();
                        BuoyLog.e("BuoyServiceApiClient", "In connect buoy service, bind service time out");
                        // If bindState was no longer 1 when the message fired, nothing is reported
                        // to the waiting handlers.
                        if (wasBinding) {
                            // Set again because unbind returns early without resetting state when
                            // contextRef is null.
                            bindState = 0;
                            if (transferOnFail) {
                                startTransferActivity();
                            } else {
                                notifyHandlers(10);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        // 3 * 1000 ms gives the three-second bind timeout.
        timeoutHandler.sendEmptyMessageDelayed(2, 3 * 1000);
    }

    private void startTransferActivity() {
        // Cleared first so the retried bind reports failure instead of opening the transfer
        // activity again.
        transferOnFail = false;
        Context context = this.contextRef.get();
        if (context != null) {
            try {
                Intent intent = new Intent("com.huawei.gamebox.transferactivity");
                intent.setPackage(getServicePackage());
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                BuoyLog.e("BuoyServiceApiClient", "start transfer activity meet exception");
            }
            // Retries the bind 300 ms later on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindService();
                }
            }, 300);
        } else {
            BuoyLog.e("BuoyServiceApiClient", "retryAidl fail for context is null!");
        }
    }

    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(2);
            // Nulling it makes the next startTimeoutHandler build a fresh handler.
            timeoutHandler = null;
        }
    }

    public String getServicePackage() {
        if (TextUtils.isEmpty(servicePackage)) {
            // Default for the bind and transfer intents when no package, or an empty one, was set.
            return "com.huawei.appmarket";
        }
        return servicePackage;
    }

    public void setServicePackage(String pkg) {
        servicePackage = pkg;
    }

    /**
     * Results used here: 0 on success, 2 when the service is unavailable or a remote call fails,
     * 10 when binding fails or times out; response is null except for remote answers.
     */
    public interface ResponseHandler {
        void onResult(int result, String response);
    }

    /**
     * openView reads this value to decide whether the host is in the background.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
