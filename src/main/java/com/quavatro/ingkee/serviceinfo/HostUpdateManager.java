/*
 * Keeps the app's set of service hosts current: update() first loads any stored or bundled host
 * configuration, then fetches a fresh one over HTTPS, and falls back to the stored copy when the
 * request fails or times out. Calls that arrive while an update runs either succeed at once, if
 * HostConfig is already loaded, or queue on pendingCallbacks until dispatcher fans out the final
 * result. Stored JSON under "host_info" in SharedPrefs, with the asset raw_config.json as a second
 * source, feeds the fallback, the choice of config host and the request timeout. The fetch also
 * stores a few flags and the upload path along the way.
 */
package com.quavatro.ingkee.serviceinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.network.builder.DefaultURLBuilder;
import com.quavatro.ingkee.network.http.RequestExecutor;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.ingkee.serviceinfo.track.HostMonitorTrack;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.JsonUtils;
import o.ApiResult;
import o.AppContext;
import o.HostConfig;
import o.IoUtils;
import o.NetRequest;
import util.DebugUtils;
import util.SharedPrefs;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class HostUpdateManager {
    
    public static String uploadPath = "";
    
    /**
     * Only one fetch runs at a time: the updating flag is claimed with compareAndSet and cleared
     * in onCompleted or onError. The caller's callback may fire synchronously on this thread, or
     * later on an io thread through dispatcher.
     */
    public static void update(final UpdateCallback callback) {
        // Another update is already running, so this caller is answered at once when hosts are
        // loaded; otherwise it waits for that run's result.
        if (!updating.compareAndSet(false, true)) {
            if (HostConfig.getInstance().isLoaded()){
                callback.onSuccess();
            } else {
                synchronized (HostUpdateManager.class) {
                    pendingCallbacks.add(callback);
                }
            }
            return;
        }
        
        // The starting caller gets an immediate success if the stored or bundled config could be
        // loaded into HostConfig. If HostConfig was already loaded, the caller is queued and hears
        // only the network outcome.
        if (!HostConfig.getInstance().isLoaded() && syncStore()) {
            callback.onSuccess();
        } else {
            synchronized (HostUpdateManager.class) {
                pendingCallbacks.add(callback);
            }
        }
        
        // The steps run in order: loadHostConfig, then checkCachedConfig, which may lengthen the
        // timeout before the request reads it, then the host request bounded by that timeout.
        HostConfig.getInstance().loadHostConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(b -> checkCachedConfig())
                .observeOn(Schedulers.io())
                .concatMap(b -> requestHostsWithFallback().timeout(timeoutMillis.get(), TimeUnit.MILLISECONDS))
                .observeOn(Schedulers.io())
                .map(at -> {
                    IKLog.d("HostUpdateManager.update host net:" + Thread.currentThread().getName());
                    // A response counts only when the transport and the body both report success
                    // and carry a data block. Anything else becomes an error, so the cache
                    // fallback below takes over.
                    if (at.getData() != null && at.getData().data != null && at.isSuccess()) {
                        return at.getData();
                    } else {
                        throw new NullPointerException("网络请求失败！！！");
                    }
                })
                .observeOn(Schedulers.io())
                .onErrorResumeNext(e -> {
                    IKLog.d("HostUpdateManager.update host error resume");
                    HostUpdateResponseModel cached = getCachedHosts();
                    if (cached != null && cached.data != null) {
                        return Observable.just(cached);
                    } else {
                        return Observable.error(new Throwable("网络请求失败或超时，并且没有缓存host信息，直接退出"));
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    
                    @Override
                    public void onNext(Object at) {
                        handleResponse((HostUpdateResponseModel) at);
                    }
                    
                    @Override
                    public void onCompleted() {
                        IKLog.d("HostUpdateManager.update host completed");
                        // This runs after onNext has already saved and dispatched, so a new update
                        // can start only once this run is done.
                        updating.set(false);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        IKLog.e(e, "HostUpdateManager.update host error");
                        updating.set(false);
                        // Queued callbacks receive the error. A starting caller that was already
                        // told of success in the synchronous path is not in the queue and hears
                        // nothing.
                        dispatcher.onError(e);
                    }
                    
                    public void handleResponse(HostUpdateResponseModel response) {
                        
                        if (response != null && response.data != null) {
                            IKLog.d("HostUpdateManager.update host now");
                            try {
                                IKLog.d("HostUpdateManager.update host now, Host is " + JsonUtils.toJson(response.data));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Hosts go into HostConfig and the JSON is persisted before waiters
                            // are woken, so waiters run after the new hosts are in place.
                            saveResponse(response);
                            dispatcher.onSuccess();
                        } else {
                            IKLog.e("HostUpdateManager.update host failed [no response]");
                            dispatcher.onError(new Throwable("空的Host配置信息，退出重试！"));
                        }
                    }
                });
    }
    
    /**
     * Set by the caller that starts a fetch; callers that see it true do not start another.
     */
    private static final AtomicBoolean updating = new AtomicBoolean(false);
    /**
     * Every add and the dispatcher hold the HostUpdateManager class lock, because callers and the
     * io thread reach this list concurrently.
     */
    private static final List<UpdateCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Fans one result out to every queued callback and then clears the queue, holding the class
     * lock throughout, so the callbacks run on the io thread while that lock is held.
     */
    private static final UpdateCallback dispatcher = new UpdateCallback() {
        @Override
        public void onSuccess() {
            synchronized (HostUpdateManager.class) {
                if (pendingCallbacks.isEmpty()) {
                    return;
                }
                for (UpdateCallback callback : pendingCallbacks) {
                    callback.onSuccess();
                }
                pendingCallbacks.clear();
            }
        }
        
        @Override
        public void onError(Throwable e) {
            synchronized (HostUpdateManager.class) {
                if (pendingCallbacks.isEmpty()) {
                    return;
                }
                for (UpdateCallback callback : pendingCallbacks) {
                    callback.onError(e);
                }
                pendingCallbacks.clear();
            }
        }
    };
    
    /**
     * Deferred so the cache is read when the chain reaches this step, not when update builds it.
     * Without stored or bundled data the request gets 15000 ms instead of 5000 ms; nothing in this
     * class lowers the limit again, so it holds for later runs too.
     */
    private static Observable<Boolean> checkCachedConfig() {
        return Observable.defer(() -> {
            HostUpdateResponseModel cached = getCachedHosts();
            if (cached == null || cached.data == null) {
                timeoutMillis.set(TIMEOUT_SLOW);
            }
            return Observable.just(true);
        });
    }
    
    /**
     * When a cached config names a Main host, that single host is tried with no fallback.
     * Otherwise the first fixed address is tried and, on any error, the second.
     */
    private static Observable<ApiResult<HostUpdateResponseModel>> requestHostsWithFallback() {
        // The config host that the setting names (the cached answer, else the asset raw_config.json) comes first.
        HostUpdateResponseModel cached = getCachedHosts();
        if (cached != null && cached.data != null && !TextUtils.isEmpty(cached.data._main)) {
            return requestHosts(cached.data._main);
        }
        return requestHosts(HOST_IPS[0]).onErrorResumeNext(e -> {
            Log.e("HostUpdateManager", "requestIP", e);
            return requestHosts(HOST_IPS[1]);
        });
    }
    
    private static Observable<ApiResult<HostUpdateResponseModel>> requestHosts(String hostIP) {
        HostUpdateParam param = new HostUpdateParam();
        param.key = "lovemoons_switch";
        param.requestUrl = (hostIP.contains("://") ? hostIP : "https://" + hostIP) + "/api/appconfig/get_raw";
        
        // Start time for the latency that is reported to HostMonitorTrack once the response
        // arrives.
        final long time = System.currentTimeMillis();
        return RequestExecutor.execute(param, new ApiResult<>(HostUpdateResponseModel.class), null, (byte) 0)
                .doOnNext(at -> {
                    // Error code for monitoring: 0 on success, the body's dm_error on a failed
                    // response, and -1 when the result or its body is missing.
                    int dm_err = 0;
                    
                    // at or its body may be null here; the catch absorbs the resulting exception,
                    // so logging never ends the request.
                    try {
                        IKLog.e("devuser", "body: " + JsonUtils.toJson(at.getData()));
                        DebugUtils.log("devuser body: " + JsonUtils.toJson(at.getData().data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (at != null && at.getData() != null) {
                        
                        if (!at.isSuccess() || !at.getData().isSuccess()) {
                            dm_err = at.getData().dm_error;
                        } else {
                            
                            if (at.isSuccess() && at.getData().isSuccess() && at.getData().data != null) {
                                try {
                                    IKLog.i("dev", "dev_response_remuswitch==" + at.getData().data.remuSwitch);
                                    IKLog.i("dev", "dev_response_AudioUseHttps==" + at.getData().data.AudioUseHttps);
                                    IKLog.i("dev", "dev_response_outUploadUrl==" + at.getData().data.upload);
                                    // uploadPath is assigned even when the value is empty or null;
                                    // a leading scheme is stripped only when the value has
                                    // content.
                                    if ( !TextUtils.isEmpty(uploadPath = at.getData().data.upload)) {
                                        
                                        if (uploadPath.startsWith("http://")) {
                                            uploadPath = uploadPath.replace("http://", "");
                                        } else if (uploadPath.startsWith("https://")) {
                                            uploadPath = uploadPath.replace("https://", "");
                                        }
                                    }
                                    
                                } catch (Exception e) {
                                }
                                // The flags are persisted under remu_switch and audio_usehttps,
                                // with an apply() after each put.
                                SharedPrefs.getInstance().putInt("remu_switch", at.getData().data.remuSwitch);
                                SharedPrefs.getInstance().apply();
                                SharedPrefs.getInstance().putBoolean("audio_usehttps", at.getData().data.AudioUseHttps);
                                SharedPrefs.getInstance().apply();
                                
                                // A zero switch ends the process on a device that DebugUtils
                                // reports as rooted; any other value skips the check.
                                if (at.getData().data.remuSwitch == 0) {
                                    //检测是否是Root 机型
                                    if (DebugUtils.isRooted()) {
                                        IKLog.i("dev", "remu_crash_isroot");
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(1);
                                        RxExecutors.Computation.delay((Runnable) () -> {
                                                    android.os.Process.killProcess(android.os.Process.myPid());
                                                },
                                                500, TimeUnit.MILLISECONDS);
                                    }
                                } else {
                                    int n = at.getData().data.remuSwitch;
                                }
                            }//end of remu handle
                        }
                    } else {
                        dm_err = -1;
                    }
                    
                    try {
                        DebugUtils.log("HostUpdateManager, HostUpdateParam:"
                                + JsonUtils.toJson(param)
                                + " response:"
                                + JsonUtils.toJson(at));
                    } catch (Exception e) {
                    }
                    
                    // Each attempt, failed or not, is reported with its code, elapsed milliseconds
                    // and host, so a run that falls back reports both attempts.
                    String error = "" + dm_err;
                    long dm_time = System.currentTimeMillis() - time;
                    new HostMonitorTrack(error, "" + dm_time, hostIP).send();
                    
                    // Throwing here turns a server-side failure into an Rx error. That error
                    // drives the second address in requestHostsWithFallback and the cache fallback
                    // in update.
                    if (at == null || !at.isSuccess() || at.getData() == null || !at.getData().isSuccess()) {
                        throw new RuntimeException("request failed");
                    }
                    
                });
    }
    
    /**
     * Fixed addresses used when no cached Main host exists.
     */
    private static final String[] HOST_IPS = new String[]{
            "203.0.113.1",
            "203.0.113.2",
            "203.0.113.3",
            "203.0.113.4",
    };
    
    /**
     * Request time limits in milliseconds; the slow one applies when there is no stored or bundled
     * config to fall back on.
     */
    private static final long TIMEOUT_FAST = 5000;
    private static final long TIMEOUT_SLOW = 15000;
    
    private static final AtomicLong timeoutMillis = new AtomicLong(TIMEOUT_FAST); // 没有缓存的host配置时改为15s
    
    /**
     * Loads the stored config, or else the bundled asset, into HostConfig without any network
     * call, and reports whether HostConfig now counts as loaded. With no config at all, it just
     * returns the current state.
     */
    public static boolean syncStore() {
        HostUpdateResponseModel cached = getCachedHosts();
        if (cached != null) {
            HostConfig.getInstance().setHosts(
                    cached.data.app, cached.data.h5, cached.data.test_app, cached.data.test_h5, cached.data._main,
                    cached.data.upload, cached.data.inkeService, cached.data.inkeServiceTest,
                    cached.data.image2, cached.data.imageScale, cached.data.uploadLog,
                    cached.data.kefu, cached.data.trackDomain);
        }
        return HostConfig.getInstance().isLoaded();
    }
    
    /**
     * A null response blanks the stored JSON. Otherwise HostConfig gets the new hosts and the full
     * response is stored under host_info for later starts and fallbacks.
     */
    private static void saveResponse(HostUpdateResponseModel response) {
        
        if (response == null) {
            SharedPrefs.getInstance().putString("host_info", "");
            
        } else {
            HostConfig.getInstance().setHosts(
                    response.data.app, response.data.h5, response.data.test_app, response.data.test_h5, response.data._main,
                    response.data.upload, response.data.inkeService, response.data.inkeServiceTest,
                    response.data.image2, response.data.imageScale, response.data.uploadLog,
                    response.data.kefu, response.data.trackDomain);
            
            SharedPrefs.getInstance().putString("host_info", JsonUtils.toJson(response));
        }
        // One apply() covers either branch.
        SharedPrefs.getInstance().apply();
    }
    
    /**
     * Stored JSON wins, and the asset is read only when nothing is stored; null means neither
     * source had content. Each call reads and parses afresh, so callers see the latest save.
     */
    public static HostUpdateResponseModel getCachedHosts() {
        String storeson = SharedPrefs.getInstance().getString("host_info", "");
        if (TextUtils.isEmpty(storeson)) {
            storeson = readAssetConfig();
        }
        if (TextUtils.isEmpty(storeson)) {
            return null;
        }
        IKLog.d("HostUpdateManager.config=" + storeson);
        return JsonUtils.fromJson(storeson, HostUpdateResponseModel.class);
    }
    
    /**
     * Reads raw_config.json from the app assets in 1024-char chunks. An empty file or any
     * IOException yields null, which getCachedHosts treats as no config.
     */
    private static String readAssetConfig() {
        
        InputStreamReader reader = null;
        try {
            
            Context context = AppContext.getContext();
            reader = new InputStreamReader(context.getResources().getAssets().open("raw_config.json"));
            int tmp;
            char[] tmpchar = new char[1024];
            StringBuilder sb = new StringBuilder();
            
            while ((tmp = reader.read(tmpchar)) != -1) {
                sb.append(tmpchar, 0, tmp);
            }
            if (sb.length() > 0) {
                return sb.toString();
            }
        } catch (IOException readHostConfigFromAssets) {
            IKLog.d("HostUpdateManager.readHostConfigFromAssets=" + readHostConfigFromAssets.getMessage());
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return null;
    }
    
    /**
     * requestHosts sets requestUrl for each host it tries. The private constructor limits creation
     * to this class.
     */
    @NetRequest.RequestInfo(url = "https://203.0.113.1/api/appconfig/get_raw", urlBuilder = DefaultURLBuilder.class)
    public static class HostUpdateParam extends ParamEntity {
        public String key;
        
        private HostUpdateParam() {
        }
    }
    
    /**
     * Response body; the isSuccess and dm_error that requestHosts checks come from BaseModel.
     */
    public static class HostUpdateResponseModel extends BaseModel {
        
        public HostUpdateResponseDataModel data;
        
    }
    
    /**
     * Gson maps the capitalised JSON keys onto these fields through SerializedName, and fields
     * without it use their own names.
     */
    public static class HostUpdateResponseDataModel implements ProguardKeep {
        @SerializedName("App")
        public String app;
        @SerializedName("H5")
        public String h5;
        @SerializedName("TestApp")
        public String test_app;
        @SerializedName("TestH5")
        public String test_h5;
        
        @SerializedName("Main")
        public String _main;
        
        @SerializedName("Upload")
        public String upload;
        
        @SerializedName("Serviceik")
        public String inkeService;
        /**
         * This field has no SerializedName, so a JSON key named inkeServiceTest can replace the
         * default; otherwise it keeps the test host.
         */
        public String inkeServiceTest = "http://serviceinfo.test.example";
        
        @SerializedName("Img2ik")
        public String image2;
        
        @SerializedName("ImageScale")
        public String imageScale;
        
        @SerializedName("Uploadlog")
        public String uploadLog;
        
        @SerializedName("HelpFeedback")
        public String kefu;
        
        @SerializedName("MaiDian")
        public String trackDomain;
        
        @SerializedName("ZegoVideoDomain")
        public String zegoVideoDomain;
        @SerializedName("ZegoAudioDomain")
        public String zegoAudioDomain;
        
        /**
         * Initial values apply when a key is missing, so an absent remuSwitch reads as 0 and
         * triggers the root check in requestHosts.
         */
        @SerializedName("remuSwitch")
        public int remuSwitch = 0;
        
        @SerializedName("AudioUseHttps")
        public boolean AudioUseHttps = false;
        
    }
    
    /**
     * Success means HostConfig holds hosts from the cache or the network; error carries the
     * failure that ended the run.
     */
    public interface UpdateCallback {
        void onSuccess();
        
        void onError(Throwable error);
    }
    
}
