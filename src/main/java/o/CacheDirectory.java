/*
 * Describes a named cache folder: a base-location supplier plus a sub-folder name gives a
 * directory that is resolved once and then reused. The four static suppliers give app-private or
 * shared-storage base locations, and the external ones fall back to their internal counterpart
 * when storage is not mounted or write permission is missing. A Builder collects the supplier, the
 * cacheable flag and age rules before build(). getFile() resolves names inside the directory and
 * deletes a file that the combined rules report as expired before handing back its path.
 */
package o;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import app.ValueSupplier;
import com.quavatro.ingkee.logger.IKLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import util.FileHelper;

/**
 * 表示缓存文件夹的对象
 *
 * @see #builder(String)
 */
public class CacheDirectory {

    /**
     * 获取应用存储路径
     */
    public static final ValueSupplier<File> INTERNAL_FILES = new ValueSupplier<File>() {
        @Override public File get() {
            return getInternalFilesDir();
        }

        public File getInternalFilesDir() {
            return new File(AppContext.getContext().getFilesDir(), getDirName());
        }
    };

    /**
     * 获取卡上存储路径
     */
    public static final ValueSupplier<File> EXTERNAL_STORAGE = new ValueSupplier<File>() {
        @Override public File get() {
            return getExternalStorageDir();
        }

        public File getExternalStorageDir() {
            if (isExternalStorageAvailable()) {
                return new File(Environment.getExternalStorageDirectory(), getDirName());
            }

            // Shared storage is unusable here, so app-private files storage is used instead and
            // the caller still gets a usable path.
            return INTERNAL_FILES.get();
        }
    };

    /**
     * 获取应用默认缓存路径
     */
    public static final ValueSupplier<File> INTERNAL_CACHE = new ValueSupplier<File>() {
        @Override public File get() {
            return getInternalCacheDir();
        }

        public File getInternalCacheDir() {
            return new File(AppContext.getContext().getCacheDir(), getDirName());
        }
    };

    /**
     * 获取存储卡上的默认缓存路径
     */
    public static final ValueSupplier<File> EXTERNAL_CACHE = new ValueSupplier<File>() {
        @Override public File get() {
            return getExternalCacheDir();
        }

        public File getExternalCacheDir() {
            if (isExternalStorageAvailable()) {
                Context context = AppContext.getContext();
                return new File(context.getExternalCacheDir(), getDirName());
            }

            // Falls back to the app-private cache so callers never need to check storage state
            // themselves.
            return INTERNAL_CACHE.get();
        }
    };

    private static String getDirName() {
        // Test environments get a separate folder name so their files stay apart from normal ones.
        return EnvConfig.isTestEnv() ? "AppFiles.Test" : "AppFiles";
    }

    public static boolean isExternalStorageAvailable() {
        // Both checks must pass: a mounted card without the write permission counts as
        // unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && PermissionGrants.areGranted
                (new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    final ValueSupplier<File> directoryProvider;
    private final String dirName;
    private final boolean cacheable;
    private final CacheRule rule;
    /**
     * Volatile so a directory set under the lock is seen by other threads that read it.
     */
    private volatile File cachedDirectory;
    private final File legacyDirectory;

    private CacheDirectory(Builder builder) {
        this.directoryProvider = builder.directoryProvider;
        this.dirName = builder.dirName;
        this.cacheable = builder.cacheable;
        // All rules added through the builder are wrapped into one rule, so getFile asks a single
        // isExpired question.
        this.rule = new CacheRule.Combined(builder.rules);
        this.legacyDirectory = builder.legacyDirectory;
    }

    public File getDirectory() {
        // Locking makes concurrent first calls resolve the directory once; later calls return the
        // stored File without asking the supplier again.
        synchronized (this) {
            if (cachedDirectory == null) {
                // The base location is passed through ensureDirectory before the sub-folder is
                // built on it, then the sub-folder itself goes through the same step.
                cachedDirectory = FileHelper.ensureDirectory(new File(FileHelper.ensureDirectory(directoryProvider.get()), dirName));
            }
            return cachedDirectory;
        }
    }

    /**
     * The returned file need not exist. A file that the directory's rules no longer keep (older
     * than maxAgeDays) is deleted first. A legacy file is moved over on first access, and the
     * legacy path is returned only if the move fails.
     */
    public File getFile(String fileName) {
        File file = new File(getDirectory(), fileName);
        // An expired file is deleted here, so the next exists() check sees it as missing and its
        // path is returned for a fresh write.
        if (file.exists() && rule.isExpired(file)) {
            file.delete();
        }
        if (file.exists()) {
            return file;
        }

        if (legacyDirectory != null) {
            File legacyFile = new File(legacyDirectory, fileName);
            // Move the file from the legacy location; keep using it there if the move fails
            if (legacyFile.exists() && !file.exists() && !legacyFile.renameTo(file)) {
                IKLog.w("rename失败, from:" + legacyFile + ", to: " + file);
                return legacyFile;
            }
        }

        return file;
    }

    public boolean isCacheable() {
        return cacheable;
    }


    public static Builder builder(String dirName) {
        return new Builder(dirName);
    }

    public static class Builder {
        /**
         * Defaults to app-private files storage when no supplier is set.
         */
        private volatile ValueSupplier<File> directoryProvider = INTERNAL_FILES;
        private final String dirName;
        private boolean cacheable = true;
        private final List<CacheRule> rules = new ArrayList<>();
        private File legacyDirectory;


        public Builder(String dirName) {
            this.dirName = dirName;
        }

        public Builder directoryProvider(ValueSupplier<File> directoryProvider) {
            this.directoryProvider = directoryProvider;
            return this;
        }

        public Builder cacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder maxAgeDays(int maxAgeDays) {
            // Each call adds another rule, so calling this twice keeps both limits.
            rules.add(new MaxAgeRule(maxAgeDays, TimeUnit.DAYS));
            return this;
        }


        public CacheDirectory build() {
            CacheDirectory cacheDirectory = new CacheDirectory(this);
            return cacheDirectory;
        }
    }
}
