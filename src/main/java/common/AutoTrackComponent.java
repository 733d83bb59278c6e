/*
 * Configures the auto-track SDK as an app module and keeps its identity fields current. When
 * TrackingSwitch allows it, onAppReady builds the config from manifest meta-data, AppInfo, the
 * device id, ShuzilmManager and ServiceInfoManager URLs, then hands it to AutoTrackManager. The
 * permission, login and logout callbacks recompute the uid in this component's own config object.
 * The static refreshers instead edit the config object the manager returns. Each push to the
 * manager happens only when the manager already returns a config, so earlier calls change local
 * state at most.
 */
package common;

import o.BaseAppModule;
import o.DeviceInfo;
import o.HexEncoder;
import o.MetaDataUtil;
import o.ShuzilmManager;
import o.ServiceInfoManager;

import android.app.Application;
import android.text.TextUtils;

import com.quavatro.ingkee.autotrack.AutoTrackConfig;
import com.quavatro.ingkee.autotrack.AutoTrackManager;
import com.quavatro.ingkee.logger.IKLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoTrackComponent extends BaseAppModule
{
    /**
     * Created once per component; initAutoTrack fills it, refreshUid edits it, and the same object
     * is passed to the manager on init and on each uid refresh.
     */
    AutoTrackConfig autoTrackConfig;
    
    public AutoTrackComponent() {
        this.autoTrackConfig = new TrackConfig();
    }
    
    // Encodes the reversed device id.
    private String encodeDeviceId(final String deviceId) {
        // TextUtils.isEmpty also covers null, so a missing device id gives an empty string. For
        // example, "a1b2" is reversed to "2b1a", and its bytes in the platform default charset go
        // to HexEncoder.encode.
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        return HexEncoder.encode(new StringBuilder(deviceId).reverse().toString().getBytes());
    }
    
    // Logged-in users are tracked by uid, everyone else by the encoded device id.
    private String getUid() {
        // Without login the uid equals the devi value. A logged-in uid of 42 becomes "42".
        if (!UserManager.getInstance().isLogin()) {
            return this.encodeDeviceId(DeviceInfo.getDeviceId());
        }
        return String.valueOf(UserManager.getInstance().getUid());
    }
    
    /**
     * Fills every field again on each run, so it overwrites values set by the refresh methods on
     * this object.
     */
    private void initAutoTrack(final Application application) {
        // Values are read each time init runs (manifest meta-data; the app id is stored with the prefix "AppId#", stripped here).
        this.autoTrackConfig.appid = MetaDataUtil.getMetaData("ik.auto.track.app_id", "AppId#");
        this.autoTrackConfig.appToken = MetaDataUtil.getMetaData("ik.auto.track.app_token", "");
        this.autoTrackConfig.userToken = MetaDataUtil.getMetaData("ik.auto.track.user_token", "");
        this.autoTrackConfig.biz = MetaDataUtil.getMetaData("ik.auto.track.biz", "");
        this.autoTrackConfig.uid = this.getUid();
        this.autoTrackConfig.cv = AppInfo.getCv();
        this.autoTrackConfig.lc = AppInfo.getLc();
        this.autoTrackConfig.cc = AppInfo.getCc();
        this.autoTrackConfig.devi = this.encodeDeviceId(DeviceInfo.getDeviceId());
        this.autoTrackConfig.smid = ShuzilmManager.getInstance().getSmid();
        // URLs come from the service list under LOG_CONFIG and CLIENT_LOG_UPLOAD;
        // refreshConfigUrls rereads the same keys later.
        this.autoTrackConfig.configUrl = ServiceInfoManager.getInstance().getUrl("LOG_CONFIG");
        this.autoTrackConfig.uploadUrl = ServiceInfoManager.getInstance().getUrl("CLIENT_LOG_UPLOAD");
        this.autoTrackConfig.debuggable = true;
        AutoTrackManager.getInstance().initAutoTrack(application, this.autoTrackConfig);
        IKLog.d("AutoTrackComponent initAutoTrack");
    }
    
    /**
     * Rereads both service URLs into the manager's current config in place and asks the manager to
     * refresh. It does nothing while the manager has no config.
     */
    public static void refreshConfigUrls() {
        final AutoTrackConfig autoTrackConfig = AutoTrackManager.getInstance().getAutoTrackConfig();
        if (autoTrackConfig != null) {
            autoTrackConfig.configUrl = ServiceInfoManager.getInstance().getUrl("LOG_CONFIG");
            autoTrackConfig.uploadUrl = ServiceInfoManager.getInstance().getUrl("CLIENT_LOG_UPLOAD");
            if (AutoTrackManager.getInstance().getAutoTrackConfig() != null) {
                AutoTrackManager.getInstance().refreshAutoTrackConfig(autoTrackConfig);
            }
        }
    }
    
    /**
     * Same in-place update for smid, so a smid obtained after initialisation still reaches the
     * tracker.
     */
    public static void refreshSmid() {
        final AutoTrackConfig autoTrackConfig = AutoTrackManager.getInstance().getAutoTrackConfig();
        if (autoTrackConfig != null) {
            autoTrackConfig.smid = ShuzilmManager.getInstance().getSmid();
            if (AutoTrackManager.getInstance().getAutoTrackConfig() != null) {
                AutoTrackManager.getInstance().refreshAutoTrackConfig(autoTrackConfig);
            }
        }
    }
    
    /**
     * Updates the uid in this component's config even when tracking was never initialised, but
     * pushes it only when the manager holds a config.
     */
    private void refreshUid() {
        this.autoTrackConfig.uid = this.getUid();
        final StringBuilder sb = new StringBuilder();
        sb.append("AutoTrackComponent uid:");
        sb.append(this.autoTrackConfig.uid);
        IKLog.d(sb.toString());
        if (AutoTrackManager.getInstance().getAutoTrackConfig() != null) {
            AutoTrackManager.getInstance().refreshAutoTrackConfig(this.autoTrackConfig);
        }
    }
    
    /**
     * Tracking is initialised only when TrackingSwitch is enabled. Otherwise the later callbacks
     * still compute the uid, but push it only if the manager has a config.
     */
    @Override
    public void onAppReady(final Application application) {
        super.onAppReady(application);
        if (TrackingSwitch.isEnabled()) {
            this.initAutoTrack(application);
        }
    }
    
    /**
     * All three of these callbacks recompute the uid, because login and logout change which source
     * getUid uses.
     */
    @Override
    public void onAppStartPermissionGranted() {
        super.onAppStartPermissionGranted();
        IKLog.d("AutoTrackComponent onAppStartPermissionGranted");
        this.refreshUid();
    }
    
    @Override
    public void onLogin() {
        super.onLogin();
        IKLog.d("AutoTrackComponent onLogin");
        this.refreshUid();
    }
    
    @Override
    public void onLogout() {
        super.onLogout();
        IKLog.d("AutoTrackComponent onLogout");
        this.refreshUid();
    }

    /**
     * Overrides only toString, serialising the config as JSON with devi under the key evid. extras
     * and httpClient appear only when non-null, as their toString text. A JSONException stops the
     * filling and returns the fields put so far.
     */
    public class TrackConfig extends AutoTrackConfig {
        @Override
        public String toString() {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid", appid);
                jsonObject.put("cv", cv);
                jsonObject.put("lc", lc);
                jsonObject.put("uid", uid);
                jsonObject.put("cc", cc);
                jsonObject.put("evid", devi);
                jsonObject.put("smid", smid);
                jsonObject.put("retryInterval", retryInterval);
                jsonObject.put("uploadUrl", uploadUrl);
                jsonObject.put("configUrl", configUrl);
                jsonObject.put("appToken", appToken);
                jsonObject.put("userToken", userToken);
                jsonObject.put("biz", biz);
                if (extras != null) {
                    jsonObject.put("extras", extras.toString());
                }
                if (httpClient != null) {
                    jsonObject.put("httpClient", httpClient.toString());
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
