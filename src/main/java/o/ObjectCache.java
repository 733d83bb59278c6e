/*
 * Keeps per-download-task objects keyed by task id. The first object created sits in a dedicated
 * field and later ones go into a SparseArray. get looks up and creates only when caching is
 * enabled. take removes the entry, or builds an uncached one when none exists. The lock on the
 * cache guards the first slot and insertion.
 */
package o;

import android.util.SparseArray;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

public class ObjectCache<T extends ObjectCache.Item> {

    /**
     * 为 null 时不启用对象缓存
     */
    private Boolean enabled;

    /**
     * 最先缓存的对象
     */
    volatile T first;

    /**
     * 其余按 key 缓存的对象
     */
    final SparseArray<T> others = new SparseArray<>();

    /**
     * Makes new items from a task id. It is used by create and by take's fallback.
     */
    private final Factory<T> factory;

    ObjectCache(Factory<T> factory) {
        this.factory = factory;
    }

    public boolean isEnabled() {
        // A null flag counts as disabled, the same as false.
        return null != enabled && enabled;
    }

    T create(DownloadTask p, BreakpointInfo map) {
        // The item is built outside the lock, and only its placement into first or others is
        // synchronized.
        final T object = factory.create(p.getId());
        synchronized (this){
            if (null == first) {
                first = object;
            } else {
                others.put(p.getId(), object);
            }
            // Breakpoint info is bound only when one is given. Otherwise the item stays unbound.
            if(null != map){
                object.bind(map);
            }
        }
        return object;
    }

    T get(DownloadTask p, BreakpointInfo map) {
        final int key = p.getId();
        T object = null;
        synchronized (this){
            // The first slot matches only when its item's key equals the task id. Otherwise the
            // lookup falls back to others.
            if(null != first && first.getKey() == key){
                object = first;
            }
        }
        if(null == object){
            object = others.get(key);
        }
        // With caching disabled, a miss returns null instead of creating an item.
        if (null == object && isEnabled()) {
            object = create(p, map);
        }
        return object;
    }

    /**
     * 取出并移除缓存的对象，没有缓存时新建一个
     */
    T take(DownloadTask p, BreakpointInfo map) {
        final int key = p.getId();
        T object = null;
        synchronized (this) {
            if (null != first && first.getKey() == key) {
                object = first;
                first = null;
            } else {
                // Removing an id that is not in others does nothing, so object stays null and the
                // fallback below runs.
                object = others.get(key);
                others.remove(key);
            }
        }
        // The fallback item is not stored, so a later take or get for this id will not see it.
        if (null == object) {
            object = factory.create(key);
            if(null != map){
                object.bind(map);
            }
        }
        return object;
    }

    interface Item {

        int getKey();

        void bind(BreakpointInfo map);
    }

    public interface Factory<T extends Item> {
        T create(int key);
    }
}
