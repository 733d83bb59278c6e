/*
 * Keeps a list of backup URIs in SharedPreferences and hands out one at random. setUris saves
 * through BackupUriStore, which joins the URIs into one comma-separated string and caches the
 * split array in memory. getUri and load read that cache first and go to preferences only when it
 * is empty. clear wipes both.
 */
package o;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


import java.util.Arrays;
import java.util.Random;

public class HttpBackManager {

    /**
     * Built when the class loads, so AppContextHolder.getContext() must be non-null before
     * HttpBackManager is first used.
     */
    private static final BackupUriStore store = new BackupUriStore(AppContextHolder.getContext(), "httpBack", "single_backup_uri");
    private static final Random random = new Random();

    /**
     * A null or empty array is ignored, so the saved list is never replaced by nothing.
     */
    public static void setUris(String[] uris) {
        if (uris == null || uris.length < 1) {
            return;
        }
        LogUtil.d("HttpBackManager", "HttpBackManager set -> " + Arrays.toString(uris));
        store.save(uris);
    }


    public static String getUri() {
        String[] uris = store.load();
        if (uris == null || uris.length < 1) {
            return null;
        }

        // Each call picks uniformly among the stored URIs. With three stored, each is returned
        // about a third of the time.
        String uri = uris[random.nextInt(uris.length)];
        LogUtil.d("HttpBackManager", "HttpBackManager get -> " + uri);
        return uri;
    }

    public static void clear() {
        store.clear();
    }

    static class BackupUriStore {
        private SharedPreferences prefs;
        private String key;
        /**
         * In-memory copy of the stored list. It is null until the first save or load and again
         * after clear.
         */
        private volatile String[] cachedUris;

        public BackupUriStore(Context context, String spName, String spKey) {
            prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            key = spKey;
        }

        public void save(String[] uris) {
            // Empty entries are skipped and every kept URI gets a trailing comma: ["a","","b"]
            // becomes "a,b,". String.split drops the trailing empty piece, which gives back
            // ["a","b"].
            StringBuilder builder = new StringBuilder();
            for (String uri : uris) {
                if (!TextUtils.isEmpty(uri)) {
                    builder.append(uri);
                    builder.append(",");
                }
            }

            String join = builder.toString();
            // If every entry was empty, nothing is written and the previous list stays.
            if (TextUtils.isEmpty(join)) {
                return;
            }

            String old = prefs.getString(key, "");
            // Preferences and cache are updated only when the joined string differs from the
            // stored one. An unchanged list leaves the cache as it was.
            if (!old.equals(join)) {
                prefs.edit().putString(key, join).apply();
                synchronized (BackupUriStore.this) {
                    cachedUris = join.split(",");
                }
            }
        }

        public String[] load() {
            synchronized (BackupUriStore.this) {
                if (cachedUris != null) {
                    return cachedUris;
                }
            }

            // On a cache miss the list is read from preferences. A missing or empty value returns
            // null without caching.
            String join = prefs.getString(key, null);
            if (TextUtils.isEmpty(join)) {
                return null;
            }

            String[] uris = join.split(",");
            synchronized (BackupUriStore.this) {
                cachedUris = uris;
            }
            return uris;
        }

        @SuppressLint("ApplySharedPref")
        public void clear() {
            // Clears every key in the preferences file, not only this store's key. commit makes it
            // finish before the cache is reset.
            prefs.edit().clear().commit();
            synchronized (BackupUriStore.this) {
                cachedUris = null;
            }
        }
    }
}
