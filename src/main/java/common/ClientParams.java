/*
 * Gathers client and device fields and renders them three ways: as a query string with toString,
 * as a HashMap with toMap, and as HttpParams with toHttpParams. All three use the same keys and
 * add the fixed ver value. Only toString URL-encodes mtid, mtxid, smid and logid, while evid, msid
 * and meid go through reverseEncode in all three.
 */
package common;

import android.text.TextUtils;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.http.HttpParams;

import java.net.URLEncoder;
import java.util.HashMap;

public class ClientParams {
	public String languageCode;
	public String clientVersion;
	public String countryCode;
	public String userAgent;
	public String videoVersion;
	public String appId;
	public String eventId;
	/**
	 * oaid and ndid start as empty strings, so unless set they are sent empty; other unset fields
	 * stay null, and toString appends those as the text "null".
	 */
	public String oaid = "";
	public String ndid = "";
	public String sourceInfo;
	public String proto;
	public String deviceName;
	public String connection;
	public String logId;
	public String osVersion;
	public String meid;
	public String mtId;
	public String mtxId;
	public String userId;
	public String sessionId;
	public String msid;
	public String smId;
	public String icc;
	public String cpu;
	public String ram;

	/**
	 * Keys come out in this fixed order, joined with '&' and with no leading '?'. Fields passed
	 * through urlEncode or reverseEncode turn null or empty into an empty value, but a null
	 * userAgent still prints "null".
	 */
	@Override public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("lc=").append(languageCode);
		sb.append("&cv=").append(clientVersion);
		sb.append("&cc=").append(countryCode);
		// Takes the userAgent field with spaces removed and URL-encoded; the other two builders send
		// it as is.
		sb.append("&ua=").append(userAgentEncoded());
		sb.append("&uid=").append(userId);
		sb.append("&sid=").append(sessionId);
		sb.append("&evid=").append(reverseEncode(eventId));
		sb.append("&dev_name=").append(deviceName);
		sb.append("&msid=").append(reverseEncode(msid));
		sb.append("&meid=").append(reverseEncode(meid));
		sb.append("&icc=").append(icc);
		sb.append("&conn=").append(connection);
		sb.append("&vv=").append(videoVersion);
		sb.append("&aid=").append(appId);
		sb.append("&osversion=").append(osVersion);
		sb.append("&mtid=").append(urlEncode(mtId));
		sb.append("&mtxid=").append(urlEncode(mtxId));
		sb.append("&proto=").append(proto);
		sb.append("&smid=").append(urlEncode(smId));
		sb.append("&logid=").append(urlEncode(logId));
		sb.append("&cpu=").append(cpu);
		sb.append("&ram=").append(ram);
		sb.append("&ndid=").append(ndid);
		sb.append("&oaid=").append(oaid);
		sb.append("&source_info=").append(sourceInfo);
		sb.append("&ver=").append("1351405");
		return sb.toString();
	}

	/**
	 * Holds the raw values, so null fields map to null, and HashMap keeps no key order.
	 */
	public HashMap<String, String> toMap() {
		HashMap<String, String> params = new HashMap<>();
		params.put("lc", languageCode);
		params.put("cv", clientVersion);
		params.put("cc", countryCode);
		params.put("ua", userAgent);
		params.put("uid", userId);
		params.put("sid", sessionId);
		params.put("evid", reverseEncode(eventId));
		params.put("dev_name", deviceName);
		params.put("msid", reverseEncode(msid));
		params.put("meid", reverseEncode(meid));
		params.put("icc", icc);
		params.put("conn", connection);
		params.put("vv", videoVersion);
		params.put("aid", appId);
		params.put("osversion", osVersion);
		params.put("proto", proto);
		params.put("smid", smId);
		params.put("mtid", mtId);
		params.put("mtxid", mtxId);
		params.put("logid", logId);
		params.put("cpu", cpu);
		params.put("ram", ram);
		params.put("ndid", ndid);
		params.put("oaid", oaid);
		params.put("source_info", sourceInfo);
		params.put("ver", "1351405");
		return params;
	}

	public HttpParams toHttpParams() {
		HttpParams params = new HttpParams();
		params.put("lc", languageCode);
		params.put("cv", clientVersion);
		params.put("cc", countryCode);
		params.put("ua", userAgent);
		params.put("uid", userId);
		params.put("sid", sessionId);
		params.put("evid", reverseEncode(eventId));
		params.put("dev_name", deviceName);
		params.put("msid", reverseEncode(msid));
		params.put("meid", reverseEncode(meid));
		params.put("icc", icc);
		params.put("conn", connection);
		params.put("vv", videoVersion);
		params.put("aid", appId);
		params.put("osversion", osVersion);
		params.put("proto", proto);
		params.put("smid", smId);
		params.put("mtid", mtId);
		params.put("mtxid", mtxId);
		params.put("logid", logId);
		params.put("cpu", cpu);
		params.put("ram", ram);
		params.put("ndid", ndid);
		params.put("oaid", oaid);
		params.put("source_info", sourceInfo);
		params.put("ver", "1351405");
		return params;
	}

	/**
	 * Example: "Pixel 7 Build" becomes "Pixel7Build" before encoding, so URLEncoder never emits
	 * '+' for a space here.
	 */
	private String userAgentEncoded() {
		if (userAgent == null) {
			return null;
		}
		return urlEncode(userAgent.replace(" ", ""));
	}

	/**
	 * Encodes with UTF-8. Null or empty input yields "", and if encoding throws, the error is
	 * logged and the input is returned unencoded.
	 */
	private String urlEncode(String param) {
		if (TextUtils.isEmpty(param)) {
			return "";
		}
		try {
			param = URLEncoder.encode(param, "UTF-8");
		} catch (Exception e) {
			IKLog.e("paramEncoder Error:%s", param);
		}
		return param;
	}

	/**
	 * Reverses the characters, takes their bytes in the platform default charset and passes them
	 * to HexEncoder.encode, so for "abc" the bytes of "cba" are encoded. Null or empty input gives
	 * "". Being static, it can also be called without an instance.
	 */
	public static String reverseEncode(String param) {
		if (TextUtils.isEmpty(param)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(param);
		return o.HexEncoder.encode(sb.reverse().toString().getBytes());
	}

}
