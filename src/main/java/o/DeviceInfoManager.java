/*
 * Keeps one lazily built descriptor of the device, app build, network and Wi-Fi state, together
 * with three cached renderings of it: a string, HttpParams and a string map. initInfo fills every
 * field. The refresh and setter methods change a few fields and then call syncCache, which
 * rebuilds all three renderings together. Each getter first builds the descriptor if it is still
 * null. Most methods lock the instance monitor, while refreshNetwork, setOaid, getOaid and
 * getChannel lock only inside the initInfo or syncCache calls they make.
 */
package o;

import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavatro.ingkee.autotrack.AutoTrackManager;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.http.HttpParams;
import com.quavatro.ingkee.mechanism.network.Network;
import com.quavatro.meelivevideo.utilities.SDKToolkit;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.URLEncoder;
import java.util.HashMap;

public class DeviceInfoManager {

    private DeviceInfo info;
    /**
     * Sent in string form as the platform field, so the descriptor carries "8".
     */
    private final int platformId = 8;
    /**
     * An empty description counts as not built yet, and getDescription rebuilds it then; the two
     * fields below use null for the same purpose.
     */
    private String cachedDescription = "";
    private HttpParams cachedHttpParams;
    private HashMap<String, String> cachedParams;

    /**
     * The singleton is created when this holder is first initialized, on the first getInstance
     * call, and class initialization runs that creation once across threads.
     */
    static class InstanceHolder {
        private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    }

    public static DeviceInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DeviceInfoManager() {
    }


    public void initInfo() {
        synchronized (this) {
            long time = System.currentTimeMillis();

            // An existing descriptor is reused and overwritten field by field, so repeated calls
            // refresh it rather than replace it.
            if (info == null) {
                info = new DeviceInfo();
            }

            String androidID = Settings.Secure.getString(SystemServices.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            info.deviceId = DeviceIds.getDeviceId();
            info.imei = DeviceIds.getImei();
            info.imsi = DeviceIds.getImsi();
            info.userAgent = getUa();
            info.channel = AppEnv.channel;
            info.versionName = AppEnv.versionName;
            info.subChannel = AppEnv.subChannel;
            info.buildNumber = AppEnv.buildNumber;

            info.appId = AppEnv.appId;
            info.sdkVersion = SDKToolkit.Version();
            info.androidId = androidID;
            info.osVersion = "android_" + Build.VERSION.SDK_INT;
            info.platform = platformId + "";
            info.packageName = AppEnv.packageName;
            info.versionCode = AppEnv.versionCode + "";
            info.systemProperty = getSystemProperty();
            info.networkType = getNetworkType() + "";
            info.networkName = getNetworkName();
            info.networkInfo = Network.getUrl(AppEnv.context);
            info.wifiSsid = getWifiSsid();
            info.wifiBssid = getWifiBssid();
            info.identityId = IdentityProvider.getInstance().getId();
            // Set AutoTrackManager source info
            info.sourceInfo = URLEncoder.encode(AutoTrackManager.getInstance().getSourceInfo());
            // syncCache takes the same monitor again, which is allowed because Java monitors are
            // reentrant; info is already set, so its null check does not call back into initInfo.
            syncCache();
            time = System.currentTimeMillis() - time;
        }
    }

    /**
     * Only the system property is re-read here; network type and name are compared and updated in
     * refreshVersion.
     */
    public void refreshNetwork() {
        long time = System.currentTimeMillis();
        if (info == null) {
            initInfo();
        }
        info.systemProperty = getSystemProperty();
        syncCache();
    }

    public synchronized void refreshVersion() {
        long time = System.currentTimeMillis();
        if (info == null) {
            initInfo();
        }

        // The caches are rebuilt only if the network type or name changed, so repeated calls on an
        // unchanged network leave them as they are.
        boolean needSync = false;
        // The stored type is a string, so the int is converted before the comparison, for example
        // 1 becomes "1".
        String networkType = getNetworkType() + "";

        if (!networkType.equals(info.networkType)) {
            info.networkType = networkType;
            needSync = true;
        }

        String networkName = getNetworkName();
        if (!networkName.equals(info.networkName)) {
            info.networkName = networkName;
            needSync = true;
        }

        if (needSync) {
            syncCache();
        }
    }

    public void setOaid(String oaid) {
        IKLog.d("InKeAtomManager.refreshOaid():oaid=" + oaid);
        // A null or empty value is ignored, and any earlier oaid stays.
        if (TextUtils.isEmpty(oaid)) {
            return;
        }

        long time = System.currentTimeMillis();
        if (info == null) {
            initInfo();
        }
        info.oaid = oaid;
        syncCache();
    }

    public String getOaid() {
        if (info == null) {
            initInfo();
        }
        String oaid = info.oaid;
        return oaid == null ? "" : oaid;
    }

    /**
     * All three renderings are rebuilt from the same info inside one locked block, so they
     * describe the same snapshot.
     */
    private void syncCache() {
        synchronized (this) {
            if (info == null) {
                initInfo();
            }
            cachedDescription = info.toString();
            cachedHttpParams = info.toHttpParams();
            cachedParams = info.toParamMap();
        }
    }

    public String getDescription() {
        synchronized (this) {
            if (info == null) {
                initInfo();
            }
            if (TextUtils.isEmpty(cachedDescription)) {
                cachedDescription = info.toString();
            }
            return cachedDescription;
        }
    }

    public HttpParams getHttpParams() {
        synchronized (this) {
            if (info == null) {
                initInfo();
            }
            if (cachedHttpParams == null) {
                cachedHttpParams = info.toHttpParams();
            }
            return cachedHttpParams;
        }
    }

    /**
     * Returns the cached map object itself, so a caller's changes to it carry into later calls
     * until the next syncCache replaces it.
     */
    public HashMap<String, String> getParams() {
        synchronized (this) {
            if (info == null) {
                initInfo();
            }
            if (cachedParams == null) {
                cachedParams = info.toParamMap();
            }
            return cachedParams;
        }
    }

    /**
     * Hands out the same cached map object as getParams.
     */
    public HashMap<String, String> getExtraParams() {
        synchronized (this) {
            if (info == null) {
                initInfo();
            }
            if (cachedParams == null) {
                cachedParams = info.toParamMap();
            }
            return cachedParams;
        }
    }

    /**
     * Spaces are removed from the stored user agent; any exception, such as one from a null
     * userAgent, gives an empty string.
     */
    public String getUa() {
        String ua = "";
        try {
            ua = AppEnv.userAgent.replace(" ", "");
        } catch (Exception ignored) {
            IKLog.e("getUa Error");
        }
        return ua;
    }

    private int getNetworkType() {
        return DeviceState.getInstance().getNetworkType();
    }

    private String getNetworkName() {
        return DeviceState.getInstance().getNetworkName();
    }

    private String getSystemProperty() {
        return PropertyReader.getInstance().getValue();
    }

    /**
     * Each Wi-Fi getter queries the connection on its own, so the SSID and BSSID come from two
     * separate reads.
     */
    private String getWifiSsid() {
        String[] array = getWifiInfoPair();
        if (array != null && array.length >= 2) {
            return array[0];
        }
        return "";
    }

    private String getWifiBssid() {
        String[] array = getWifiInfoPair();
        if (array != null && array.length >= 2) {
            return array[1];
        }
        return "";
    }

    public String getChannel() {
        if (info == null) {
            initInfo();
        }
        String channel = info.channel;
        return channel == null ? "" : channel;
    }

    /**
     * Returns SSID and BSSID as a pair. The SSID bytes go through ByteEncoder, and a BSSID such as
     * "aa:bb:cc:dd:ee:ff" comes back as "aabbccddeeff".
     */
    private static String[] getWifiInfoPair() {
        String name = "";
        String address = "";
        try {
            WifiInfo info = SystemServices.getWifiManager().getConnectionInfo();
            if (info == null) {
                // With no connection info, both parts are empty strings.
                return new String[]{"", ""};
            }
            String ssid = info.getSSID();
            String bssid = info.getBSSID();
            if (!TextChecker.isEmpty(ssid)) {
                ssid = ByteEncoder.encode(ssid.getBytes());
                name = ssid;
            }
            // the BSSID is kept only when it has the usual colon-separated form
            if (!TextChecker.isEmpty(bssid) && bssid.contains(":")) {
                bssid = bssid.replaceAll(":", "");
                address = bssid;
            }
        } catch (Exception e) {
            // The exception goes to the crash reporter; the SSID read so far is kept and the BSSID
            // is left empty.
            CrashReport.postCatchedException(e);
            return new String[]{name, ""};
        }
        return new String[]{name, address};
    }

}
