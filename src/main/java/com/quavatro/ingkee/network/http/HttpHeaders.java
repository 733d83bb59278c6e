package com.quavatro.ingkee.network.http;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * A request's headers by name, in the order they were put; a name put again keeps the last value.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }

    /** The device's language as a language tag, e.g. "zh-CN". */
    public static String getAcceptLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The system's HTTP user agent, null when the system sets none. */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
