package o;

import java.util.Map;
import java.util.TreeMap;

public class UrlBuilder extends BaseUrlHelper {
    private static final String TAG = "com.sdk.base.framework.f.j.a";
    //判断日志是否打印
    private static boolean debugEnabled = ViewPager.getQualifications;

    /**
     * Builds url + cmdId + "?" + key=value pairs and signs the result. Returns null if anything
     * throws.
     */
    public static String buildSignedUrl(String url, String cmdId, TreeMap<String, Object> params) {
        StringBuffer stringBuffer = null;
        String str = null;
        try {
            stringBuffer = new StringBuffer();
            stringBuffer.append(url);
            stringBuffer.append(cmdId);
            stringBuffer.append('?');
            // TreeMap gives ascending key order, so the signed text does not depend on insertion
            // order.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue() + "";
                // Skips null, empty and "null" values, and the keys "sign", "file" and any key
                // starting with "_".
                if (entry.getValue() != null && value.length() > 0 && !"null".equals(value) && !"sign".equals(key) && !key.startsWith("_") && !"file".equals(key)) {
                    stringBuffer.append(key);
                    stringBuffer.append('=');
                    stringBuffer.append(entry.getValue());
                    stringBuffer.append('&');
                }
            }
            // Only a trailing '&' is removed. With no pairs, the text ends in '?'.
            if (stringBuffer.charAt(stringBuffer.length() - 1) == '&') {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            String stringBuffer2 = stringBuffer.toString();
            str = SignUtils.sign(stringBuffer2);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage(), Boolean.valueOf(debugEnabled));
            str = null;
        }
        return str;
    }
}
