/*
 * Keeps a size-bounded cache that evicts least recently used entries, along with static helpers
 * for debug-gated logging, blank-string checks and encoded byte counts. put stores the value,
 * records the key and timestamp in timestamps, then trims. get checks timestamps first. size is
 * the sum of sizeOf over entries and changes only under the instance lock.
 */
package o;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.base.framework.a.a.b;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleLruCache<K, V> {
    /**
     * Access order moves each read or written key to the end, so the first entry in iteration is
     * the least recently used one.
     */
    private final LinkedHashMap<K, V>            map;
    private       int                            size;
    private       int                            maxSize;
    private       b<K, Long> timestamps;

    public SimpleLruCache(int maxSize) {
        if (maxSize <= 0)
            throw new IllegalArgumentException("maxSize <= 0");

        this.maxSize = maxSize;
        map = new LinkedHashMap<>(0, 0.75F, true);
        timestamps = new b<>(0, 0.75F);
    }

    public static int logInfo(String TAG, String msg, Boolean debug) {
        if (msg == null) msg = "";
        return (debug) ? Log.i(TAG, msg) : -1;
    }

    // 只检查前两个参数
    public static boolean anyBlank(String... strs) {
        // Only strs[0] and strs[1] are checked, so at least two arguments are required;
        // anyBlank("a", "b", "") is false.
        for (int i = 0; i < 2; i++) {
            String s = strs[i];
            if (s != null && s.length() > 0) {
                continue;
            }
            if (isBlank(s)) {
                return true;
            }

        }
        return false;
    }

    public static Boolean isBlank(String s) {
        // True for null, empty, whitespace-only or the literal text "null"; " x " is not blank.
        return !(s != null && s.length() != 0 && s.trim().length() != 0 && !"null".equals(s));
    }

    public static int logWarn(String TAG, String msg, Boolean debug) {
        if (msg == null) msg = "";
        return (debug) ? Log.w(TAG, msg) : -1;
    }

    public static Boolean isNotBlank(String s) {
        return s != null && s.length() != 0 && s.trim().length() != 0 && !"null".equals(s) && !s.equals("");
    }

    public static int logError(String TAG, String msg, Boolean debug) {
        if (msg == null) msg = "";
        return (debug) ? Log.e(TAG, msg) : -1;
    }

    public static long byteCount(String s, String charsetName) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(s)) return 0;
        long count = 0L;
        int length = s.length();
        if (length < 100) return s.getBytes(charsetName).length;
        for (int i = 0; i < length; ) {
            int ii = i + 100;
            if (ii >= length) ii = length;
            else if (Character.isHighSurrogate(s.charAt(ii - 1))) ii++;
            String substring = s.substring(i, ii);
            String value = new String(substring);
            count += value.getBytes(charsetName).length;
            i = ii;
        }
        return count;
    }

    /**
     * Evicts from the front of the map until size fits or the map is empty, taking the lock once
     * per eviction.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                if (size <= maxSize || map
                        .isEmpty())
                    break;

                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                timestamps.a(key);


                size -= safeSizeOf(key, value);
            }
        }
    }

    protected int sizeOf(K key, V value) {
        return 1;
    }

    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        // A non-positive weight triggers a full recount of size from the current entries.
        if (result <= 0) {
            size = 0;
            for (Map.Entry<K, V> entry : map.entrySet()) {
                size += sizeOf(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public final V put(K key, V value, long timeStamp) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            // The new weight is added before map.put and the replaced weight is subtracted after
            // it; replacing a weight-3 value with a weight-5 one raises size by 2.
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            timestamps.a(key, timeStamp);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        // With maxSize 2 holding A and B, putting C makes size 3 and evicts whichever was used
        // less recently.
        trimToSize(maxSize);
        return previous;
    }

    private V remove(K key) {
        if (key == null)
            throw new NullPointerException("key == null");

        V previous;
        synchronized (this) {
            previous = map.remove(key);
            timestamps.a(key);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        return previous;
    }

    public final V get(K key) {
        if (key == null)
            throw new NullPointerException("key == null");

        synchronized (this) {
            // If timestamps reports the key absent, the map entry is dropped as well and null is
            // returned.
            if (!timestamps.containsKey(key)) {
                remove(key);
                return null;
            } else {
                V mapValue = map.get(key);
                if (mapValue != null) {
                    return mapValue;
                }
                return null;
            }
        }
    }
}
