/*
 * Caches one persisted value under a key. setValue writes through to PersistentStore, and getValue
 * reads from it lazily. Both paths lock on the instance, so a read cannot interleave with a write.
 */
package o;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StoredValue<T> {

    private final String key;
    private final Class<T> type;
    private T value;

    public StoredValue(String key, Class<T> type) {
        this.key = key;
        this.type = type;
    }

    public void setValue(T value) {

        synchronized (this) {
            this.value = value;
            PersistentStore.write(key, value);
        }

    }

    public T getValue() {

        synchronized (this) {
            // A null cache causes a store read on every call, so a stored null or a failed read is
            // retried each time. Read errors return null and cache nothing.
            if (value == null) {
                try {
                    value = PersistentStore.read(key, type);
                    return value;
                } catch (Exception e) {
                    return null;
                }
            }
            return value;
        }
    }
}
