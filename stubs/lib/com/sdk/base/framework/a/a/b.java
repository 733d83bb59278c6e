// Stand-in for a map of the carrier one-tap login SDK (com.sdk.base, in no registry) that its LRU cache
// (o/SimpleLruCache) keeps each key's time in: a plain HashMap, a(key) drops a key, a(key, value) puts one.
package com.sdk.base.framework.a.a;

import java.util.HashMap;

public class b<K, V> extends HashMap<K, V> {
    public b(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public V a(K key) {
        return remove(key);
    }

    public V a(K key, V value) {
        return put(key, value);
    }
}
