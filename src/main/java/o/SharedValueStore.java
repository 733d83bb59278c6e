/*
 * A process-wide map guarded by its own monitor. take removes the entry, so each stored value can
 * be taken once; a missing or null value yields the default.
 */
package o;

public class SharedValueStore {

    private static final java.util.HashMap<String, Object> store = new java.util.HashMap<>();

    public static void put(String key, Object value) {
        synchronized (store) {
            store.put(key, value);
        }
    }

    public static <T> T take(String key, T defVal) {
        synchronized (store) {
            if (!store.containsKey(key)) {
                return defVal;
            }
            Object value = store.remove(key);
            // The cast is unchecked, so a stored value of the wrong type fails with
            // ClassCastException at the caller.
            return value == null ? defVal : (T) value;
        }
    }
}
