/*
 * Offers static put and get on one file-backed cache that lives in an HttpCache folder under the
 * app's internal files directory.
 */
package o;

import android.content.Context;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import app.ValueSupplier;

import java.io.File;

public class HttpCacheStore {
    /**
     * Because the supplier is memoized and synchronized, it builds the FileCache on the first put
     * or get and returns that same instance afterwards.
     */
    private static final ValueSupplier<FileCache> cacheSupplier = Suppliers.synchronizedSupplier(Suppliers.memoize(new ValueSupplier<FileCache>() {
        @Override
        public FileCache get() {
            String filePath = getCacheDir(AppContextHolder.getContext());
            File file = new File(filePath);
            return new FileCache(file);
        }
    }));


    public static String getCacheDir(Context context) {

        String cacheDirName = "HttpCache";
        // For a files directory of /x/files the result is /x/files/HttpCache.
        String cacheDir = context.getFilesDir().getAbsolutePath().concat(File.separator).concat(cacheDirName);
        return cacheDir;
    }

    public static void put(String key, String data) {
        cacheSupplier.get().put(key, data);
    }

    public static String get(String key) {
        FileCache cache = cacheSupplier.get();
        String str = cache.get(key);
        return str;
    }


}
