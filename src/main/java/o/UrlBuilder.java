package o;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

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
        if (TextUtils.isEmpty(url)) {
            throw new IllegalAccessError("URL为空");
        }
        StringBuffer result = new StringBuffer();
        Uri uri = Uri.parse(url);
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
                if (param != null && param.size() > 0) {
                    Iterator iterator = param.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry entry = (Entry) iterator.next();
                        if (entry.getValue() == null) {
                            continue;
                        }
                        String key = (String) entry.getKey();
                        String value = entry.getValue().toString();
                        if (result.lastIndexOf("?") != (result.length() - 1)) {
                            result.append("&");
                        }
                        try {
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
}
