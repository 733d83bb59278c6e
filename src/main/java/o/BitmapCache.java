package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/** Keeps the last bitmaps ImageLoader loaded (at most 16) in memory. */
public final class BitmapCache {
    private static final LruCache<Integer, Bitmap> cache = new LruCache<>(16);

    private BitmapCache() {
    }

    public static void put(Context context, Bitmap bitmap, int maxSize) {
        cache.put(System.identityHashCode(bitmap), bitmap);
    }
}
