/*
 * Holds device, client and session values as strings and turns them into request parameters in
 * three forms: a query string, a plain map and an HttpParams object. Each form reads the volatile
 * ids array once into a local, so uid and sid come from the same array even if another thread
 * replaces it mid-build. Only the query string URL-encodes, and only for some fields. Only the map
 * passes device id, IMSI and IMEI through DeviceIdEncryptor, and it sends them under different
 * keys.
 */
package o;

import android.util.Log;

import com.quavatro.ingkee.mechanism.http.HttpParams;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    private static final String TAG = "AtomModel";
    protected String androidId = "";
    protected String clientVersion = "";
    protected String connectionType = "";
    protected String countryCode = "";
    protected String cpu = "";
    protected String deviceId = "";
    protected String devName = "";
    protected String imei = "";
    protected String imsi = "";
    protected String language = "";
    protected String logId = "";
    protected String mtId = "";
    protected String mtxId = "";
    protected String ndId = "";
    protected String oaid = "";
    protected String osVersion = "";
    protected String protocol = "";
    protected String ram = "";
    protected String smId = "";
    protected String sourceInfo = "";
    protected String userAgent = "";
    protected String videoVersion = "";
    protected String iccid = "";
    /**
     * Index 0 is sent as uid and index 1 as sid. Writers replace the whole array so readers never
     * see a half-updated pair. Unlike the string fields, both slots start as null, so until set
     * they appear as "null" in toString and as null values in the map forms.
     */
    protected volatile String[] ids = new String[2];

    @Override
    public String toString() {
        // Reading the field once keeps uid and sid from one array even if the reference changes
        // during the long chain below.
        String[] ids = this.ids;
        // Only ua, mtid, mtxid, smid and logid go through encode; every other value is appended as
        // it is. The identifiers use keys devi, imsi and imei with their plain values, matching
        // toHttpParams rather than toMap.
        return new StringBuffer().append("lc=").append(this.language).append("&").append("cv=").append(this.clientVersion).append("&").append("cc=").append(this.countryCode).append("&").append("ua=").append(encode(this.userAgent)).append("&").append("uid=").append(ids[0]).append("&").append("sid=").append(ids[1]).append("&").append("devi=").append(this.deviceId).append("&").append("imsi=").append(this.imsi).append("&").append("imei=").append(this.imei).append("&").append("icc=").append(this.iccid).append("&").append("conn=").append(this.connectionType).append("&").append("vv=").append(this.videoVersion).append("&").append("aid=").append(this.androidId).append("&").append("osversion=").append(this.osVersion).append("&").append("mtid=").append(encode(this.mtId)).append("&").append("mtxid=").append(encode(this.mtxId)).append("&").append("proto=").append(this.protocol).append("&smid=").append(encode(this.smId)).append("&logid=").append(encode(this.logId)).append("&cpu=").append(this.cpu).append("&ram=").append(this.ram).append("&ndid=").append(this.ndId).append("&source_info=").append(this.sourceInfo).append("&dev_name=").append(this.devName).append("&oaid=").append(this.oaid).toString();
    }

    /**
     * Encodes with UTF-8, so a space becomes "+" and "&" becomes "%26". Any failure is logged and
     * the input is returned unchanged, so building the query string never fails because of
     * encoding.
     */
    private String encode(String param) {
        try {
            return URLEncoder.encode(param, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "paramEncoder Error: " + param);
            return param;
        }
    }

    /**
     * Builds a new HashMap on each call, so callers may change it freely. Values are not
     * URL-encoded here.
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        String[] ids = this.ids;
        params.put("lc", this.language);
        params.put("cv", this.clientVersion);
        params.put("cc", this.countryCode);
        params.put("ua", this.userAgent);
        params.put("uid", ids[0]);
        params.put("sid", ids[1]);
        // Device id, IMSI and IMEI are the only values passed through the shared
        // DeviceIdEncryptor. They are sent under evid, msid and meid instead of devi, imsi and
        // imei.
        params.put("evid", DeviceIdEncryptor.getInstance().encrypt(this.deviceId));
        params.put("msid", DeviceIdEncryptor.getInstance().encrypt(this.imsi));
        params.put("meid", DeviceIdEncryptor.getInstance().encrypt(this.imei));
        params.put("icc", this.iccid);
        params.put("conn", this.connectionType);
        params.put("vv", this.videoVersion);
        params.put("aid", this.androidId);
        params.put("osversion", this.osVersion);
        params.put("proto", this.protocol);
        params.put("smid", this.smId);
        params.put("mtid", this.mtId);
        params.put("mtxid", this.mtxId);
        params.put("logid", this.logId);
        params.put("cpu", this.cpu);
        params.put("ram", this.ram);
        params.put("ndid", this.ndId);
        params.put("source_info", this.sourceInfo);
        params.put("dev_name", this.devName);
        params.put("oaid", this.oaid);
        return params;
    }

    /**
     * Uses the same keys as toString, but with every value put as it is. No field is encoded or
     * encrypted here, including the device identifiers.
     */
    public HttpParams toHttpParams() {
        HttpParams params = new HttpParams();
        String[] ids = this.ids;
        params.put("lc", this.language);
        params.put("cv", this.clientVersion);
        params.put("cc", this.countryCode);
        params.put("ua", this.userAgent);
        params.put("uid", ids[0]);
        params.put("sid", ids[1]);
        params.put("devi", this.deviceId);
        params.put("imsi", this.imsi);
        params.put("imei", this.imei);
        params.put("icc", this.iccid);
        params.put("conn", this.connectionType);
        params.put("vv", this.videoVersion);
        params.put("aid", this.androidId);
        params.put("osversion", this.osVersion);
        params.put("proto", this.protocol);
        params.put("smid", this.smId);
        params.put("mtid", this.mtId);
        params.put("mtxid", this.mtxId);
        params.put("logid", this.logId);
        params.put("cpu", this.cpu);
        params.put("ram", this.ram);
        params.put("ndid", this.ndId);
        params.put("source_info", this.sourceInfo);
        params.put("dev_name", this.devName);
        params.put("oaid", this.oaid);
        return params;
    }
}
