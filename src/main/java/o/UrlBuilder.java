/*
 * Builds URLs with query strings. build appends URL-encoded parameters from any number of maps to
 * a base URL, choosing ? or & so the joins stay well formed. The nested SignedUrl joins a base
 * URL, a command id and filtered, key-sorted parameters into an unencoded string. It returns the
 * result of SignUtils.sign on that string, or null on any exception.
 */
package o;

import common.DebugConfig;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import common.LogUtils;
import java.util.TreeMap;

public class UrlBuilder {

    /**
     * 每次返回一个新的实例
     *
     * @return UrlBuilder
     */
    public static UrlBuilder getInstance() {
        synchronized (UrlBuilder.class) {
            return new UrlBuilder();
        }
    }

    /**
     * build the url.
     *
     * @param url,    the url.
     * @param params, the first param, ..
     * @return the url
     */
    @SuppressWarnings("rawtypes")
    public String build(String url, Map<String, Object>... params) {
        // The empty-URL check throws IllegalAccessError, which is an Error, so catch (Exception)
        // blocks do not catch it.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalAccessError("URL为空");
        }
        StringBuffer result = new StringBuffer();
        Uri uri = Uri.parse(url);
        // Picks the joiner: an existing query gets &, no query and no trailing ? gets ?, and a
        // trailing ? gets nothing. Example: "/a/b?x=1" becomes "/a/b?x=1&", and "/a/b" becomes
        // "/a/b?".
        if (uri.getQueryParameterNames().size() != 0) {
            result.append(url + "&");
        } else if (url.charAt(url.length() - 1) != '?') {
            result.append(url + "?");
        } else {
            result.append(url);
        }
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                Map<String, Object> param = params[i];
                // Null and empty maps are skipped, and entries with null values are dropped. A key
                // repeated across maps is appended once per map.
                if (param != null && param.size() > 0) {
                    Iterator iterator = param.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry entry = (Entry) iterator.next();
                        if (entry.getValue() == null) {
                            continue;
                        }
                        String key = (String) entry.getKey();
                        String value = entry.getValue().toString();
                        // Adds & only when the buffer does not already end in ? or &, so the first
                        // parameter follows the joiner above directly.
                        if (result.charAt(result.length() - 1) != '?' && result.charAt(result.length() - 1) != '&') {
                            result.append("&");
                        }
                        try {
                            // Only the value is encoded and keys are appended as given. Example:
                            // the value "a b" becomes "a+b".
                            result.append(key + "=" + URLEncoder.encode(value, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result.toString();
    }

  /**
   * The signed-url helper that stood under this class's name.
   */
  public static class SignedUrl extends BaseUrlHelper {
      private static final String TAG = "com.sdk.base.framework.f.j.a";
      //判断日志是否打印
      private static boolean debugEnabled = DebugConfig.enabled;

      /**
       * params is a TreeMap, so keys are joined in sorted order and the same inputs always give
       * the same text to sign.
       */
      public static String buildSignedUrl(String url, String cmdId, TreeMap<String, Object> params) {
          StringBuffer stringBuffer = null;
          String str = null;
          try {
              stringBuffer = new StringBuffer();
              stringBuffer.append(url);
              stringBuffer.append(cmdId);
              stringBuffer.append('?');
              for (Map.Entry<String, Object> entry : params.entrySet()) {
                  String key = entry.getKey();
                  String value = entry.getValue() + "";
                  // Leaves out null values, empty values, the text "null", the sign key, keys
                  // starting with _, and file. Kept values are appended without encoding.
                  if (entry.getValue() != null && value.length() > 0 && !"null".equals(value) && !"sign".equals(key) && !key.startsWith("_") && !"file".equals(key)) {
                      stringBuffer.append(key);
                      stringBuffer.append('=');
                      stringBuffer.append(entry.getValue());
                      stringBuffer.append('&');
                  }
              }
              // Removes the trailing &. When no parameter is kept, the string ends in ? instead.
              // Example: url "u", cmdId "c" and {b=2, a=1} give "uc?a=1&b=2".
              if (stringBuffer.charAt(stringBuffer.length() - 1) == '&') {
                  stringBuffer.deleteCharAt(stringBuffer.length() - 1);
              }
              String stringBuffer2 = stringBuffer.toString();
              str = SignUtils.sign(stringBuffer2);
          } catch (Exception e) {
              // Any exception, including one from SignUtils, is logged under the debug flag, and
              // the method returns null.
              LogUtils.e(TAG, e.getMessage(), Boolean.valueOf(debugEnabled));
              str = null;
          }
          return str;
      }
  }
}
