/*
 * Process-wide map from string keys to value suppliers. A key can be registered only once, and get
 * calls the supplier again on every lookup while holding the map's lock.
 */
package common;

import app.ValueSupplier;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Registry {
    private static final Map<String, ValueSupplier<?>> suppliers = new HashMap();

    public static <T> void register(String key, ValueSupplier<T> supplier) {
        synchronized (suppliers) {
            if (suppliers.containsKey(key)) {
                throw new IllegalArgumentException(String.format(Locale.US, "同一个key已经被注册过了，key: %s, supplier: %s", key, supplier));
            }
            suppliers.put(key, supplier);
        }
    }

    public static <T> T get(String key) {
        T t;
        synchronized (suppliers) {
            // An unregistered key makes suppliers.get return null, so this throws
            // NullPointerException; the cast to T is unchecked.
            t = (T) suppliers.get(key).get();
        }
        return t;
    }
}
