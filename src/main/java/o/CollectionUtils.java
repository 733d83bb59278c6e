package o;

import android.util.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionUtils {

    public static <V> boolean isEmpty(Collection<V> collection) {
        return collection == null || collection.isEmpty();
    }

    @SafeVarargs
    public static <K, V> Map<K, V> toMap(Pair<K, V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<K, V> pair : pairs) {
            map.put(Checks.checkNotNull(pair.first), pair.second);
        }
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Pair<K, V> pair(K key, V value) {
        return Pair.create(Checks.checkNotNull(key), value);
    }
}
