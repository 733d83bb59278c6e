package o;

import androidx.collection.LruCache;

import java.io.File;

/**
 * The size trim of one of CacheTrimmer's caches: its files come in oldest first, each with its size; once they
 * weigh more than the cache's size, the oldest are let go and their files deleted.
 */
class LifecycleCamera$4 extends LruCache<String, Integer> {
    private final CacheTrimmer camera;

    LifecycleCamera$4(CacheTrimmer camera, int maxSize) {
        super(maxSize);
        this.camera = camera;
    }

    @Override
    protected int sizeOf(String path, Integer size) {
        return size;
    }

    @Override
    protected void entryRemoved(boolean evicted, String path, Integer oldSize, Integer newSize) {
        if (evicted) {
            camera.deleteRecursively(new File(path));
        }
    }
}
