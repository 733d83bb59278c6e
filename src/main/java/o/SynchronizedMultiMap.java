package o;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Base class for creating a synchronized Map whose values are collections of
 * type C, which implements the Collection interface.  Subclasses of
 * SynchronizedMultiMap provide collection-specific logic for creating the
 * collection backing the map.
 */
public abstract class SynchronizedMultiMap<K, V, C extends Collection<V>> implements Map<K, C> {
    /*
     * Map interface implementation with synchronization.
     */

    protected Map<K, C> delegate;

    /**
     * The delegate is kept by reference, not copied.
     */
    public SynchronizedMultiMap(final Map<K, C> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void putAll(Map<? extends K, ? extends C> m) {
        synchronized (this) {
            this.delegate.putAll(m);
        }
    }

    @Override
    public int size() {
        // Each guarded call locks on this map itself, so these calls and addValue exclude one
        // another.
        synchronized (this) {
            return this.delegate.size();
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (this) {
            return this.delegate.isEmpty();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        synchronized (this) {
            return this.delegate.containsKey(key);
        }
    }

    @Override
    public boolean containsValue(Object value) {
        synchronized (this) {
            return this.delegate.containsValue(value);
        }
    }

    @Override
    public C get(Object key) {
        // get, put and remove route through the named collection methods, so overriding those
        // changes both entry points.
        return getCollection(key);
    }

    public C getCollection(Object key) {
        synchronized (this) {
            return this.delegate.get(key);
        }
    }

    @Override
    public C remove(Object key) {
        return removeCollection(key);
    }

    public C removeCollection(Object key) {
        synchronized (this) {
            return this.delegate.remove(key);
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            this.delegate.clear();
        }
    }

    @Override
    public Set<K> keySet() {
        synchronized (this) {
            return this.delegate.keySet();
        }
    }

    @Override
    public Collection<C> values() {
        synchronized (this) {
            return this.delegate.values();
        }
    }

    @Override
    public boolean equals(Object o) {
        synchronized (this) {
            return this.delegate.equals(o);
        }
    }

    @Override
    public int hashCode() {
        synchronized (this) {
            return this.delegate.hashCode();
        }
    }

    @Override
    public C put(K key, C value) {
        return putCollection(key, value);
    }

    public C putCollection(K key, C value) {
        synchronized (this) {
            return this.delegate.put(key, value);
        }
    }

    @Override
    public Set<Entry<K, C>> entrySet() {
        synchronized (this) {
            return this.delegate.entrySet();
        }
    }

    /*
     * Collection methods.
     */

    /**
     * Create an instance of the backing collection if it is missing.
     *
     * @return An instance of type C that is the correct type of the
     * multi-valued collection that the implementing class creates.
     */
    abstract protected C createCollection();

    /**
     * Adds a value to a map collection.
     *
     * @param key   K The key of the map to be added to.
     * @param value V The value to be added to the collection.
     * @return The new size of the value items in the value collection for
     * that key.
     */
    @SuppressWarnings ("WeakerAccess")
    public int addValue(K key, V value) {
        // The lookup, creation and put run under one lock, so two threads adding to a new key
        // share one collection and neither value is lost. The size is read before the lock is
        // released.
        synchronized (this) {
            C values = delegate.get(key);
            // A missing key and a key mapped to null both land here, and either way a fresh
            // collection from createCollection is stored.
            if (values == null) {
                values = createCollection();
                delegate.put(key, values);
            }
            values.add(value);
            // Example: adding "a" and then "b" under one key returns 1 and then 2. If C ignores
            // duplicates, adding "a" again returns 2 again.
            return values.size();
        }
    }
}
