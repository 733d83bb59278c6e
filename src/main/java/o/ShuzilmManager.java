/*
 * Obtains a device ID (the smid) from the cn.shuzilm SDK and caches it in memory and in app
 * preferences. It then asks a remote service whether the device is an emulator and ends the
 * process when it is. startCheck either reuses a cached ID or initialises the SDK and waits for
 * it. It waits in three ways at once: a polling Timer, a preference listener on the SDK's
 * device_id key, and a one-shot upload thread. Once an ID is known, queryDdi sends it over OkHttp,
 * and handleDdiResponse either retries startCheck with forcing on, or ends the process for an
 * emulator. deviceId and prefs are static and shared by all these callbacks.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.quavatro.ingkee.base.utils.android.Networks;
import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.shuzilm.DDIResponse;
import com.quavatro.ingkee.mechanism.shuzilm.SimulatorCheck;
import com.quavatro.ingkee.mechanism.shuzilm.SimulatorCheckIllegal;
import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.ingkee.mechanism.track.codegen.TrackBasicSmidQuery;

import app.JsonUtils;
import common.AppInfo;
import util.SharedPrefs;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;

public class ShuzilmManager {

    public static final String TAG = "ShuzilmManager";
    /**
     * Empty means unknown; getSmid, obtainSmid and the preference listener fill it, and the timer
     * polls it.
     */
    private static String deviceId = "";
    private static SharedPreferences prefs;
    /**
     * Held so that unregisterPrefListener can remove the exact listener instance that was
     * registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    private ShuzilmManager.OnSmidChangeListener smidListener;

    public ShuzilmManager() {
    }

    public void setOnSmidChangeListener(ShuzilmManager.OnSmidChangeListener listener) {
        this.smidListener = listener;
    }

    public void clearSmidChangeListener() {
        this.smidListener = null;
    }

    /**
     * The holder class is loaded on first call, so the singleton is created lazily and once.
     */
    public static ShuzilmManager getInstance() {
        return ShuzilmManager.InstanceHolder.INSTANCE;
    }

    /**
     * The ID check always starts. The emulator steps run only when ShuzilmConfig reports enabled.
     */
    public void init(Context context) {

        startCheck(context, false);
        if (ShuzilmConfig.isEnabled()) {
            EmulatorUtils.INSTANCE.checkEmulator();
            boolean isEmulator = false;
            try {
                // Only the value "1" counts as an emulator; any reflection failure leaves
                // isEmulator false.
                isEmulator = getSystemProperty("").equals("1");
            } catch (Exception e) {
                // property not readable: treated as no emulator
            }
            // Process termination is skipped when EmulatorGuard is bypassed or when the stored
            // remu_switch value is non-zero.
            if (!EmulatorGuard.isBypassed() && SharedPrefs.getInstance().getInt("remu_switch", 0) == 0) {
                IKLog.i("", "remu_crash_ismoniqi_shuzilianmeng_notnet_isEmulator===" + isEmulator, new Object[0]);

                if (isEmulator) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                    RxExecutors.Computation.delay((Runnable) () -> android.os.Process.killProcess(android.os.Process.myPid()), 500, TimeUnit.MILLISECONDS);
                }

            }
        }
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties.get(String); the
     * class and method lookups throw if they are absent.
     */
    private static String getSystemProperty(String key) throws Exception {
        Class<?> propertyClass = Class.forName("android.os.SystemProperties");
        Method method = propertyClass.getMethod("get", new Class[]{String.class});
        return (String) method.invoke(propertyClass, new Object[]{key});
    }

    /**
     * Forcing a query re-initialises the SDK even when an ID is cached. Any exception during setup
     * is only logged, so callers never see it.
     */
    public void startCheck(Context context, boolean forceQueryDeviceId) {
        try {
            final String smid = this.getSmid();
            if (TextUtils.isEmpty(smid) || forceQueryDeviceId) {
                Main.init(context, "");
                Timer timer = new Timer();
                // First run after 3 s, then every 5 s. Until deviceId is set, each run uploads a
                // tracking event; the first run that sees an ID cancels the timer and sends the
                // remote query.
                timer.schedule(new TimerTask() {
                    public void run() {
                        if (!TextUtils.isEmpty(ShuzilmManager.deviceId)) {
                            timer.cancel();
                            ShuzilmManager.this.queryDdi(context, ShuzilmManager.deviceId);
                        } else {
                            ShuzilmManager.this.uploadTrackSmid(context);
                        }

                    }
                }, 3000L, 5000L);
                prefs = getPrefs(context);
                if (prefs != null) {
                    this.prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                        @Override
                        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                            // Reacts only to writes of device_id in the package-named preferences
                            // file.
                            if (!TextUtils.isEmpty(key) && key.equals("device_id")) {
                                String deviceId = ShuzilmManager.readDeviceId(context);
                                if (!TextUtils.isEmpty(deviceId)) {
                                    ShuzilmManager.deviceId = deviceId;
                                    DeviceInfo.smid = deviceId;
                                    ShuzilmManager.storeSmid(deviceId);
                                    if (ShuzilmManager.this.smidListener != null) {
                                        ShuzilmManager.this.smidListener.onSmidChanged();
                                    }
                                }

                                // Unregisters after the first device_id change even if the value
                                // read back is empty, so later changes are not seen by this
                                // listener.
                                ShuzilmManager.this.unregisterPrefListener();
                            }

                        }
                    };
                    prefs.registerOnSharedPreferenceChangeListener(this.prefListener);
                }

                // Runs once, on a separate thread, so the SDK query is not made on the caller's
                // thread; it does nothing without a network.
                Runnable fetchRunnable = new Runnable() {
                    public void run() {
                        if (Networks.isNetworkAvailable()) {
                            ShuzilmManager.this.uploadTrackSmid(context);
                        }

                    }
                };
                Thread fetchThread = new Thread(fetchRunnable);
                fetchThread.setName("ShuzilmManager-" + System.currentTimeMillis());
                // 10 is Thread.MAX_PRIORITY.
                fetchThread.setPriority(10);
                fetchThread.start();
            } else {
                // Cached ID: the remote query is sent at once and no timer or listener is set up.
                deviceId = smid;
                queryDdi(context, smid);
            }
        } catch (Exception e) {
            IKLog.d(e.getMessage());
        }

    }

    /**
     * Records timestamps around the blocking Main.getQueryID call and sends them with the returned
     * ID. Any Throwable is printed and swallowed.
     */
    private void uploadTrackSmid(Context ctx) {
        try {
            TrackBasicSmidQuery sm = new TrackBasicSmidQuery();
            sm.start_timestamp = System.currentTimeMillis() + "";
            String channel = AppInfo.getChannel();
            IKLog.d(TAG, "channel:" + channel);
            String smid = Main.getQueryID(ctx, channel, "");
            sm.end_timestamp = System.currentTimeMillis() + "";
            sm.smid = smid;
            Trackers.sendTrackData(sm);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void unregisterPrefListener() {
        try {
            prefs.unregisterOnSharedPreferenceChangeListener(this.prefListener);
            IKLog.d(TAG, "unregisterOnSharedPreferenceChangeListener_smid");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Also refreshes the shared static prefs as a side effect.
     */
    private static String readDeviceId(Context context) {
        prefs = getPrefs(context);
        if (prefs == null) {
            IKLog.d("getDeviceID SharedPreferences is null");
            return "";
        } else {
            return getDeviceIdFromPrefs(prefs);
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the file is named after the package.
        return context.getSharedPreferences(context.getPackageName() + "", 0);
    }

    private static String getDeviceIdFromPrefs(SharedPreferences sharedPreferences) {
        return sharedPreferences == null ? "" : sharedPreferences.getString("device_id", "");
    }

    /**
     * Persists under PHONE_SMID and resets DeviceInfoCache so that cached device data is rebuilt
     * with the new ID.
     */
    private static void storeSmid(String smid) {
        IKLog.d("storeSmid:" + smid);
        SharedPrefs.getInstance().putString("PHONE_SMID", smid);
        SharedPrefs.getInstance().apply();
        DeviceInfoCache.getInstance().reset();
        // CommonParams.refresh(): the common request params are out of the build (o/CommonParams.java).
    }

    public static String readStoredSmid() {
        return SharedPrefs.getInstance().getString("PHONE_SMID", "");
    }

    /**
     * Checks memory first, then PHONE_SMID, and caches a stored value in deviceId; it returns ""
     * when both are empty.
     */
    public String getSmid() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            String tempId = readStoredSmid();
            if (!TextUtils.isEmpty(tempId)) {
                deviceId = tempId;
                return tempId;
            } else {
                return "";
            }
        }
    }

    /**
     * Like getSmid, but it also falls back to device_id in the package-named preferences file. It
     * persists an ID found there, and it creates prefs from AppContext if startCheck never did.
     */
    public String obtainSmid() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            String tempId = readStoredSmid();
            if (!TextUtils.isEmpty(tempId)) {
                deviceId = tempId;
                return tempId;
            } else {
                if (prefs == null) {
                    prefs = getPrefs(AppContext.get());
                }

                tempId = getDeviceIdFromPrefs(prefs);
                if (TextUtils.isEmpty(tempId)) {
                    return "";
                } else {
                    deviceId = tempId;
                    storeSmid(tempId);
                    return tempId;
                }
            }
        }
    }

    /**
     * Sends nothing when ShuzilmConfig is disabled or the ID is empty. The response is handled on
     * an OkHttp callback thread, not the main thread.
     */
    private void queryDdi(Context context, String deviceId) {

        if (ShuzilmConfig.isEnabled()) {
            if (!TextUtils.isEmpty(deviceId)) {
                HttpUrl api = HttpUrl.parse("https://ddi.shuzilm.cn/q");
                if (api == null) {
                    return;
                }

                HttpUrl.Builder urlBuilder = api.newBuilder();
                urlBuilder.addQueryParameter("protocol", "2");
                urlBuilder.addQueryParameter("did", deviceId);
                urlBuilder.addQueryParameter("pkg", context.getPackageName());
                Request request = (new okhttp3.Request.Builder()).url(urlBuilder.build()).get().build();
                HttpClientHolder.getClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        IKLog.d("ShuzilmManager.onFailure():" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        IKLog.d("ShuzilmManager.onResponse():" + response);
                        if (response.isSuccessful() && response.body() != null) {
                            // The body can be read only once, so it is read into a string before
                            // parsing.
                            String body = response.body().string();
                            handleDdiResponse(body);
                        }

                    }
                });
            }

        }
    }

    /**
     * Unparseable JSON is ignored. A failed result reports its err field and schedules a forced
     * startCheck on the main thread after 2.5 s. An emulator result reports the event and ends the
     * process.
     */
    private void handleDdiResponse(String response) {

        DDIResponse ddiResponse = JsonUtils.fromJson(response, DDIResponse.class);
        if (ddiResponse == null) {
            return;
        }
        if (!ddiResponse.isSuccessful()) {
            SimulatorCheckIllegal.send(ddiResponse.err);
            AndroidSchedulers.mainThread().createWorker().schedule(() -> startCheck(AppContext.get(), true), 2500L, TimeUnit.MILLISECONDS);
            return;
        }
        IKLog.d("dev_ShuzilmManager.handleDDI():isEmulator=" + ddiResponse.isEmulator());
        if (ddiResponse.isEmulator()) {
            SimulatorCheck.send();
            SharedPrefs.getInstance().getInt("remu_switch", 0);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            IKLog.i("", "remu_crash_ismoniqi_shuzilianmeng", new Object[0]);
            ToastUtils.show("启动失败，请关闭多开、按键精灵、开发者模式，清理缓存后再次启动。");
            if (!AppInfo.isDebug) {
                RxExecutors.Computation.delay((Runnable) () -> android.os.Process.killProcess(android.os.Process.myPid()), 2000, TimeUnit.MILLISECONDS);
            }

        }

    }

    static final class InstanceHolder {
        private static final ShuzilmManager INSTANCE = new ShuzilmManager();
    }

    /**
     * Called from the preference listener once a non-empty device_id has been stored.
     */
    public interface OnSmidChangeListener {
        void onSmidChanged();
    }
}
