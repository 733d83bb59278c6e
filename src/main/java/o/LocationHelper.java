/*
 * Wraps the AMap location SDK in a process-wide singleton that serves one-shot location fixes to
 * tagged callbacks and also offers a synchronous last-known-location read. init must run first;
 * until it stores an application context, the public queries log and return a failure or a
 * default. requestLocation answers from the cached lastLocation while it is younger than
 * config.cacheDuration. Otherwise it parks the callback in pendingCallbacks and starts a
 * LocationRequester unless one is already running. The requester's listener moves to the main
 * thread, reports the outcome through notifySuccess or notifyFailure (both empty the map) and then
 * tears the client down; getLocation instead reads the SDK's last known fix with a short-lived
 * client and refreshes lastLocation.
 */
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 高德定位SDK封装类
 */

public class LocationHelper {
    /**
     * Null until init runs; the guards in the other methods test it to detect a missing init.
     */
    private Context appContext;
    /**
     * Never null after init, which substitutes a default LocationConfig for a null argument.
     */
    private LocationConfig config;
    private Logger logger;

    /**
     * Created by getLocation and destroyed and nulled before that method returns, so it is
     * non-null only during the read.
     */
    private AMapLocationClient locationClient; // 用于获取最后定位结果
    private LocationRequester requester; // 用于执行定位
    /**
     * Shared cache of the latest fix, written by getLocation and by the listener after a one-shot
     * request. Its time field drives requestLocation's freshness check.
     */
    private LocationInfo lastLocation;
    /**
     * Callbacks waiting for the in-flight request, keyed by tag; a second request with the same
     * tag replaces the earlier callback, so only the later one is notified.
     */
    private ConcurrentHashMap<String, LocationCallback> pendingCallbacks = new ConcurrentHashMap<>();
    /**
     * Substituted by getLocation for any missing or failed result, so that method never returns
     * null.
     */
    private LocationInfo defaultLocation = new LocationInfo();
    private boolean permissionGranted = true;

    private static final LocationHelper INSTANCE = new LocationHelper();
    /**
     * Carries listener results to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    private LocationHelper() {
    }

    /**
     * Keeps the application context rather than the one passed in. Calling init again replaces
     * context, config and logger, and the requester reads the new config on its next start.
     */
    public void init(Context context, LocationConfig cfg, Logger l) {
        appContext = context.getApplicationContext();
        config = cfg;
        if (config == null) {
            config = new LocationConfig();
        }
        logger = l;
    }

    /**
     * Only the cached value is inspected, so no new fix is triggered. The result is false when
     * nothing is cached or when both coordinate strings equal "200", and true for any other cached
     * fix.
     */
    public boolean isLocationAvailable() {
        boolean isLocationServiceAvailable = false;

        if (lastLocation == null) {
            return false;
        }

        if (TextUtils.equals(lastLocation.latitude, "200") && TextUtils.equals(lastLocation.longitude, "200")) {
            isLocationServiceAvailable = false;
        } else {
            isLocationServiceAvailable = true;
        }
        log(isLocationServiceAvailable ? "isLocationServiceAvailable true" : "isLocationServiceAvailable false");
        return isLocationServiceAvailable;
    }

    public boolean isLocationEnabled() {
        if (appContext == null) {
            log("IKLocation has not been init!");
            return false;
        }

        return PermissionChecker.isLocationEnabled(appContext);
    }

    public boolean isGpsEnabled() {
        if (appContext == null) {
            log("IKLocation has not been init!");
            return false;
        }

        return PermissionChecker.isGpsEnabled(appContext);
    }


    /**
     * The whole body holds the instance lock that notifySuccess and notifyFailure also take, so no
     * callback is added while results are being sent out and the map cleared. A cache hit calls
     * onSuccess synchronously on the caller's thread while the lock is held.
     */
    public void requestLocation(String tag, LocationCallback callback) {
        synchronized (LocationHelper.this) {
            log(tag + " requestOnceLocationUpdates");
            // Refusals call back at once with 503 or 502 and never enter pendingCallbacks.
            if (!permissionGranted) {
                if (callback != null) {
                    callback.onFailure(503, "user denied!");
                }
                return;
            }
            if (appContext == null || config == null) {
                log("IKLocation has not been init!");
                if (callback != null) {
                    callback.onFailure(502, "IKLocation has not been init!");
                }
                return;
            }

            // A null callback never takes the cache path and can start a fresh request. Example:
            // cacheDuration 60000 and a fix stamped 30000 ms ago give 30000 < 60000, so the cached
            // fix is returned.
            if (lastLocation != null && callback != null) {
                long now = System.currentTimeMillis();
                long locTime = lastLocation.time;
                if (now - locTime < config.cacheDuration) {
                    callback.onSuccess(lastLocation);
                    return;
                }
            }
            // ConcurrentHashMap does not accept null values
            if (callback != null) {
                // A null callback is not queued, yet execution continues, so the SDK still starts
                // and the new fix still lands in lastLocation.
                pendingCallbacks.put(tag, callback);
            }
            // Only one requester runs at a time; later callers just join the map and are notified
            // when the running request finishes.
            if (requester != null && requester.isRunning()) {
                return;
            }
            // init runs again before every start so the option reflects the current config.
            try {
                if (requester == null) {
                    requester = new LocationRequester();
                }
                requester.init(appContext, config);
                requester.start();
            } catch (Throwable t) {
                // stop tears down whatever start created and clears running, so a later request
                // can start again. Every queued callback, including this caller's, then receives a
                // 501 failure.
                if (requester != null) {
                    requester.stop();
                }
                notifyFailure(501, "高德定位SDK接口异常");
            }
        }
    }

    private void log(String text) {
        if (logger != null) {
            logger.log(text);
        }
    }

    /**
     * Owns one AMap client per one-shot request. running is volatile because start sets it on the
     * requesting thread while stop clears it on the main thread.
     */
    class LocationRequester {
        private Context context;
        private AMapLocationClient client;
        private AMapLocationClientOption option;
        private volatile boolean running = false;

        public void init(Context ctx, LocationConfig cfg) {
            context = ctx;
            option = new AMapLocationClientOption();
            // Maps config.locationMode 1, 2 and 3 to battery saving, device sensors and high
            // accuracy; any other value keeps the battery-saving default.
            AMapLocationClientOption.AMapLocationMode mode = AMapLocationClientOption.AMapLocationMode.Battery_Saving;
            switch (config.locationMode) {
                case 1:
                    mode = AMapLocationClientOption.AMapLocationMode.Battery_Saving;
                    break;
                case 2:
                    mode = AMapLocationClientOption.AMapLocationMode.Device_Sensors;
                    break;
                case 3:
                    mode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
                    break;
            }
            option.setLocationMode(mode);
            option.setNeedAddress(config.needAddress);
            option.setWifiActiveScan(config.wifiScan);
            option.setMockEnable(config.mockEnable);
            // One-shot mode: the client delivers a single result, after which the listener stops
            // it.
            option.setOnceLocation(true);
            option.setHttpTimeOut(config.httpTimeout);
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * running is set before the client exists, so an isRunning check already sees a request in
         * progress. A leftover client is destroyed first, and errors from that are only logged.
         */
        public void start() {
            running = true;
            if (client != null) {
                try {
                    log("Last Request Location Has Not Been Destroyed!");
                    client.onDestroy();
                } catch (Throwable t) {
                    log("Last Request Location Encountered A Problem : " + Log.getStackTraceString(t));
                } finally {
                    client = null;
                }
            }
            client = new AMapLocationClient(context);
            client.setLocationOption(option);
            client.setLocationListener(listener);
            client.startLocation();
            log("IKLocation Start Location!");
        }

        /**
         * Teardown errors are only logged; the finally still nulls the client and clears running,
         * so a failed teardown does not block the next request.
         */
        public void stop() {
            try {
                client.onDestroy();
                log("IKLocation End Location!");
            } catch (Throwable t) {
                log("End Location Encountered A Problem : " + Log.getStackTraceString(t));
            } finally {
                client = null;
                running = false;
            }
        }

        private AMapLocationListener listener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation location) {
                // Whatever thread the SDK calls from, posting here means the callbacks and the
                // state changes in finally run on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (location == null) {
                                notifyFailure(500, "高德定位返回对象为空");
                            } else {
                                // A non-zero code reaches callers unchanged, together with the
                                // SDK's error text.
                                int errcode = location.getErrorCode();
                                // errorCode为0表示成功
                                if (errcode == 0) {
                                    LocationInfo lif = toLocationInfo(location);
                                    notifySuccess(lif);
                                } else {
                                    String err = location.getErrorInfo();
                                    notifyFailure(errcode, err);
                                }
                            }
                        } finally {
                            // Runs after success and failure alike; lastLocation is replaced on a
                            // successful result and becomes null when the SDK returned null.
                            if (location == null || location.getErrorCode() == 0) {
                                lastLocation = toLocationInfo(location);
                            }
                            // Reached after every result, so the client is destroyed and running
                            // cleared, letting the next requestLocation start a new fix.
                            stop();
                        }
                    }
                });
            }
        };
    }

    /**
     * Sends the same fix to every queued callback and then clears the map, so each queued callback
     * fires once. The callbacks run while the instance lock is held.
     */
    private void notifySuccess(LocationInfo lif) {
        synchronized (LocationHelper.this) {
            for (String tag : ((AbstractMap<String, LocationCallback>) pendingCallbacks).keySet()) {
                LocationCallback cb = pendingCallbacks.get(tag);
                if (cb != null) {
                    cb.onSuccess(lif);
                    log("notify " + tag + " location success");
                }
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Same fan-out as notifySuccess, but with a code and message. When called from
     * requestLocation's catch, the lock is already held and is simply re-entered.
     */
    private void notifyFailure(int code, String error) {
        synchronized (LocationHelper.this) {
            for (String tag : ((AbstractMap<String, LocationCallback>) pendingCallbacks).keySet()) {
                LocationCallback cb = pendingCallbacks.get(tag);
                if (cb != null) {
                    cb.onFailure(code, error);
                    log("notify " + tag + " location failed");
                }
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Refusal, missing init or a failed read all yield defaultLocation. Without permission from
     * PermissionChecker, the cached lastLocation is returned and the SDK is not touched.
     */
    public LocationInfo getLocation() {
        LocationInfo result;
        synchronized (LocationHelper.this) {
            if (!permissionGranted) {
                log("user denied!");
                result = defaultLocation;
            } else {
                if (appContext == null || config == null) {
                    log("IKLocation has not been init!");
                    result = defaultLocation;
                } else {
                    if (!PermissionChecker.isPermissionGranted(appContext)) {
                        result = (lastLocation != null) ? lastLocation : defaultLocation;
                    } else {
                        // A fresh client is built for each call and destroyed in the finally
                        // below, so none outlives the read.
                        if (locationClient == null) {
                            locationClient = new AMapLocationClient(appContext);
                        }
                        try {
                            AMapLocation loc = locationClient.getLastKnownLocation();
                            log("IKLocation Start GetLastKnownLocation!");
                            LocationInfo info = toLocationInfo(loc);
                            // The cache is overwritten even when the SDK has no last fix.
                            // lastLocation then becomes null and the caller gets defaultLocation.
                            lastLocation = info;
                            result = (info != null) ? info : defaultLocation;
                        } catch (Throwable t) {
                            // A throwing read also clears the cache, so later requestLocation
                            // calls cannot hit it and must start a new fix.
                            lastLocation = null;
                            result = defaultLocation;
                        } finally {
                            if (locationClient != null) {
                                try {
                                    locationClient.onDestroy();
                                    log("IKLocation End GetLastKnownLocation!");
                                } catch (Throwable t) {
                                    log("GetLastKnownLocation Encountered A Problem : " + Log.getStackTraceString(t));
                                } finally {
                                    locationClient = null;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns null for a null input. Otherwise it copies time, coordinates as decimal strings and
     * the address parts, turning null parts into empty strings.
     */
    private LocationInfo toLocationInfo(AMapLocation loc) {
        LocationInfo info = null;
        if (loc != null) {
            info = new LocationInfo();
            info.time = loc.getTime();
            // An address is built only when both province and city are non-empty; otherwise
            // address stays empty.
            boolean gotAddress = false;
            if (!TextUtils.isEmpty(loc.getProvince())) {
                if (!TextUtils.isEmpty(loc.getCity())) {
                    gotAddress = true;
                }
            }
            info.latitude = String.valueOf(loc.getLatitude());
            info.longitude = String.valueOf(loc.getLongitude());
            info.address = "";
            if (gotAddress) {
                // Joins the locale's country code, province and city with commas: locale country
                // "XX", province "P" and city "C" give "XX,P,C".
                info.address = appContext.getResources().getConfiguration().locale.getCountry() + "," + loc.getProvince() + "," + loc.getCity();
            }

            info.province = emptyIfNull(loc.getProvince());
            info.city = emptyIfNull(loc.getCity());
            info.cityCode = emptyIfNull(loc.getCityCode());
            info.adCode = emptyIfNull(loc.getAdCode());
            info.country = emptyIfNull(loc.getCountry());
            info.district = emptyIfNull(loc.getDistrict());
        }
        return info;
    }

    private String emptyIfNull(String val) {
        return (val == null) ? "" : val;
    }
}
