/*
 * Stores objects under string keys: put serializes the object, runs the text through the codec's
 * build with the key, and writes the result to storage, while get reads it back, undoes build with
 * extract and deserializes it to the requested type. Every failure in either direction is
 * swallowed, so put reports false and get returns null instead of throwing. The load overloads are
 * thin wrappers over get.
 */
package o;

import com.quavatro.ingkee.base.utils.concurrent.InkeThreadFactory;
import com.quavatro.ingkee.base.utils.guava.Suppliers;

import app.ValueSupplier;
import common.ThreadPools;

import java.lang.reflect.Type;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class CacheManager {

    private static final ValueSupplier<Scheduler> scheduler = Suppliers.synchronizedSupplier(Suppliers.memoize(new ValueSupplier<Scheduler>() {
        @Override
        public Scheduler get() {
            return createScheduler();
        }

        public Scheduler createScheduler() {
            return Schedulers.from(ThreadPools.newFixedPool(1,
                    new InkeThreadFactory("PickleThread-", 10, false)));
        }
    }));
    private final Serializer serializer;
    private final StoredValueCodec pathBuilder;
    private final Storage storage;

    CacheManager(final Serializer serializer, final StoredValueCodec pathBuilder,
            final Storage storage) {
        this.serializer = serializer;
        this.pathBuilder = pathBuilder;
        this.storage = storage;
    }

    public <T> boolean put(final String key, final T object) {
        try {
            final String path = serializer.serialize(object);
            final String data = pathBuilder.build(key, path);
            return storage.put(key, data);
        } catch (Exception e) {
            // Any serializer, codec or storage failure becomes false, so callers cannot tell which
            // step failed.
            return false;
        }
    }

    public <T> T get(final String key, final Type type) {
        final String data;
        try {
            data = storage.read(key);
        } catch (Exception e) {
            return null;
        }

        // A missing or zero-length entry counts as absent and never reaches the codec or
        // serializer.
        if (isEmpty(data)) {
            return null;
        }

        try {
            // Reverses what build() did when the value was stored
            final String path = pathBuilder.extract(key, data);
            return serializer.deserialize(path, type);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T load(final String key, final Class<? extends T> clazz) {
        return get(key, clazz);
    }

    /**
     * defaultValue must be non-null because its runtime class picks the type; e.g. a default of 0
     * reads the key as Integer and yields 0 when the entry is missing or unreadable.
     */
    public <T> T load(final String key, final T defaultValue) {
        final Object value = load(key, defaultValue.getClass());
        return value != null ? (T) value : defaultValue;
    }

    public boolean contains(final String key) {
        return storage.contains(key);
    }

    private static boolean isEmpty(String data) {
        return data == null || data.length() == 0;
    }
}
