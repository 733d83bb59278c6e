/*
 * Process-wide singleton holding a DeviceIdStore, a CacheOptions object, an ObtainedResult with an
 * obtained flag, and a static map of CachedEntry values keyed by package name. The result and the
 * flag are read and written together under LOCK, so setResult and reset change them as a pair. The
 * map, store and options are accessed without that lock.
 */
package app;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DeviceIdCache {
    private static final Object LOCK = new Object();
    /**
     * Plain HashMap with no locking; getEntryKeys hands out its live key set, so later putEntry
     * calls show through it.
     */
    static Map<String, CachedEntry> fragments = new HashMap<>();
    /**
     * volatile, so the double-checked creation publishes a fully constructed instance.
     */
    private static volatile DeviceIdCache instance;
    /**
     * Stays true after setResult even when the result is null; only reset clears it.
     */
    private boolean obtained;
    private ObtainedResult nextAnim;
    private CacheOptions returnTransition;
    private DeviceIdStore manager;

    public static DeviceIdCache getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private DeviceIdCache() {
        this.manager = new DeviceIdStore();
        this.nextAnim = null;
        this.returnTransition = new CacheOptions();
        this.obtained = false;
    }

    private static void createInstance() {
        synchronized (DeviceIdCache.class) {
            // The second check inside the class lock stops two threads that both saw null from
            // each creating an instance.
            if (instance == null) {
                instance = new DeviceIdCache();
            }
        }
    }

    public void reset() {
        synchronized (LOCK) {
            this.nextAnim = null;
            this.obtained = false;
        }
    }

    public void putEntry(String pkg, CachedEntry results) {
        fragments.put(pkg, results);
    }

    public void setResult(ObtainedResult result) {
        synchronized (LOCK) {
            this.nextAnim = result;
            this.obtained = true;
        }
    }

    public CachedEntry getEntry(String packageName) {
        return fragments.get(packageName);
    }

    public boolean isObtained() {
        boolean value;
        synchronized (LOCK) {
            value = this.obtained;
        }
        return value;
    }

    public ObtainedResult getResult() {
        ObtainedResult result;
        synchronized (LOCK) {
            result = this.nextAnim;
        }
        return result;
    }

    public CacheOptions getOptions() {
        return this.returnTransition;
    }

    public Set<String> getEntryKeys() {
        return fragments.keySet();
    }

    public DeviceIdStore getStore() {
        return this.manager;
    }
}
