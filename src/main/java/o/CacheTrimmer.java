/*
 * Trims two cache directories by size, each with its own byte limit set in the constructor. trim()
 * returns at once after handing a TrimTask to the RxExecutors.Io executor. trimCache feeds a
 * directory's files, oldest first, into a SizeTrimCache sized to that limit, and the cache's
 * evictions delete the oldest files through deleteRecursively. trimBySize instead deletes the
 * whole directory once its files together pass the limit. Every delete runs under the write lock,
 * which is waited for at most 100 ms, and skips files that CacheFilesInUse reports.
 */
package o;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.logger.IKLog;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheTrimmer {
    /**
     * Mixed by decode into every char it yields; only its low 16 bits reach the result, through
     * the char cast.
     */
    private static long stringKey = 386665376371434087L;
    /**
     * Volatile, so a thread that sees a non-null instance in getInstance's unlocked check also
     * sees it fully constructed.
     */
    private static volatile CacheTrimmer instance;
    /**
     * Serializes deletions. deleteRecursively takes the write lock, which is reentrant, so the
     * nested calls for a directory's children get it at once on the same thread.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * One directory to trim: its path, its limit in bytes and a flag, all set once in the
     * constructor.
     */
    static class CacheEntry {
        public String path;
        public int maxSize;
        public boolean checkSize;

        public CacheEntry(String path, boolean checkSize, int maxSize) {
            this.path = path;
            this.checkSize = checkSize;
            this.maxSize = maxSize;
        }
    }

    // False while a trim pass runs, true once it has finished.
    boolean trimming = false;
    /**
     * Final and filled in the constructor, so trim's empty check always passes.
     */
    final CacheEntry[] caches;


    private CacheTrimmer() {
        // The primary directory is capped at 200 MiB (209,715,200 bytes) and the secondary at 10
        // MiB (10,485,760 bytes). Both fit in an int, which CacheEntry.maxSize and the LruCache
        // size need.
        this.caches = new CacheEntry[]{new CacheEntry(CacheDirectories.getPrimaryDirectory(), true, 200 * 1024 * 1024), new CacheEntry(CacheDirectories.getSecondaryDirectory(), true, 10 * 1024 * 1024)};
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each building one.
     */
    public static CacheTrimmer getInstance() {
        if (CacheTrimmer.instance == null) {
            synchronized (CacheTrimmer.class) {
                if (CacheTrimmer.instance == null) {
                    CacheTrimmer.instance = new CacheTrimmer();
                }
            }
        }
        return CacheTrimmer.instance;
    }

    /**
     * Does no file work on the caller's thread; the null and empty checks only guard the
     * scheduling.
     */
    public void trim() {
        if (this.caches == null || this.caches.length <= 0) {
            return;
        }
        RxExecutors.Io.execute(new TrimTask(this));
    }

    public boolean isTrimming() {
        return this.trimming;
    }

    private boolean fileExists(File file) {
        boolean exists = false;
        if (file != null && file.exists()) {
            exists = true;
        }
        return exists;
    }

    /**
     * Deletes a file, or a directory depth first, unless CacheFilesInUse lists the file. If the
     * lock is not won within 100 ms, the call returns without deleting anything; an interrupt
     * while waiting is printed and the call returns.
     */
    void deleteRecursively(File file) {
        boolean locked = false;
        try {
            locked = this.lock.writeLock().tryLock(100, TimeUnit.MILLISECONDS);
            if (locked) {
                if (!this.fileExists(file)) {
                    return;
                }

                if (file.isFile()) {
                    // Files reported by CacheFilesInUse are kept.
                    if (!CacheFilesInUse.getInstance().isInUse(file.getAbsolutePath())) {
                        file.delete();
                    }
                } else if (file.isDirectory()) {
                    // listFiles gives null when the directory can't be read. With null or no
                    // children, the directory is deleted as it stands.
                    File[] children = file.listFiles();
                    if (children == null || children.length == 0) {
                        file.delete();
                        return;
                    }

                    // Children go first because File.delete fails on a directory that still holds
                    // entries.
                    for (int i = 0; i < children.length; ++i) {
                        this.deleteRecursively(children[i]);
                    }

                    // False when a child was kept as in use or could not be removed, since the
                    // directory is then not empty.
                    boolean deleted = file.delete();
                    IKLog.d(
                            decode(new char[]{}).intern() + deleted);
                }
            }
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Unlocks only what tryLock won; unlocking a write lock the thread does not hold
            // throws IllegalMonitorStateException.
            if (locked) {
                this.lock.writeLock().unlock();
            }

        }

    }

    /**
     * Lists only the regular files directly in entry.path, so subdirectories are never counted or
     * trimmed here, and puts them into callback oldest first. With a 10 MiB limit and files of 4,
     * 4 and 4 MiB from oldest to newest, the third put brings the total to 12 MiB. The LruCache
     * then evicts the oldest entry and its file is deleted, leaving 8 MiB.
     */
    private void trimFiles(final CacheEntry entry, LruCache<String, Integer> callback) {
        if (entry == null) {
            return;
        }

        if (!TextUtils.isEmpty(entry.path)) {
            String path = entry.path;
            File dir = new File(path);
            if (!dir.exists()) {
                return;
            }
            if (dir.isDirectory()) {
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.isFile();
                    }
                });
                if (files != null) {
                    if (files.length != 0) {
                        // Oldest first; missing files sort before existing ones.
                        try {
                            // If the sort throws, for example because a file's time changes while
                            // sorting, the error is logged and the files go in in their listed
                            // order.
                            Arrays.sort(files, new Comparator() {
                                @Override
                                public int compare(Object first, Object second) {
                                    return compareFiles((File) first, (File) second);
                                }

                                public int compareFiles(File file0, File file1) {
                                    // Files gone since the listing sort first; they weigh 0,
                                    // because File.length returns 0 for a missing file.
                                    boolean missing0 = file0 == null || !file0.exists();
                                    boolean missing1 = file1 == null || !file1.exists();
                                    if (missing0 && missing1) {
                                        return 0;
                                    }
                                    if (missing0) {
                                        return -1;
                                    }
                                    if (missing1) {
                                        return 1;
                                    }
                                    // Long.compare is used rather than subtraction, so times far
                                    // apart can't overflow the int result.
                                    return Long.compare(file0.lastModified(), file1.lastModified());
                                }
                            });
                        } catch (Exception e) {
                            IKLog.d(e.getMessage());
                        }
                        try {
                            int count = files.length;

                            for (int i = 0; i < count; ++i) {
                                File file = files[i];

                                // Lengths are cut to int, and only sizes from 0 to 100 MiB are
                                // put, so this pass never weighs or deletes a larger file. A file
                                // under 100 MiB but over the cache's limit, such as 50 MiB in the
                                // 10 MiB cache, is evicted and deleted on its own put.
                                int size = (int) file.length();
                                if (size >= 0 && size <= 100 * 1024 * 1024) {
                                    // Keys are absolute paths, so each file is one entry, and
                                    // earlier entries are evicted only once the total passes the
                                    // limit.
                                    callback.put(file.getAbsolutePath(), size);
                                }
                            }
                        } catch (Exception e) {
                            IKLog.d(e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * A limit of 0 or less turns the trim off for that directory.
     */
    void trimCache(CacheEntry entry) {
        int maxSize = entry.maxSize;
        if (maxSize <= 0) {
            return;
        }

        // A new cache is made for each call, so no sizes carry over between passes.
        this.trimFiles(entry, new SizeTrimCache(this, maxSize));
    }

    /**
     * The size trim of one of CacheTrimmer's caches: its files come in oldest first, each with its size; once they
     * weigh more than the cache's size, the oldest are let go and their files deleted.
     */
    private static class SizeTrimCache extends LruCache<String, Integer> {
        private final CacheTrimmer trimmer;

        SizeTrimCache(CacheTrimmer trimmer, int maxSize) {
            // The capacity is in bytes because sizeOf below weighs each entry by its file length.
            super(maxSize);
            this.trimmer = trimmer;
        }

        @Override
        protected int sizeOf(String path, Integer size) {
            return size;
        }

        /**
         * Only evictions delete. Removals and replacements through put or remove leave the file,
         * and trimFiles does neither.
         */
        @Override
        protected void entryRemoved(boolean evicted, String path, Integer oldSize, Integer newSize) {
            if (evicted) {
                // The file may survive if it is in use or the lock isn't won within 100 ms; the
                // entry leaves the cache either way.
                trimmer.deleteRecursively(new File(path));
            }
        }
    }

    /**
     * Sums the sizes of the regular files directly in the directory. If the sum passes the limit,
     * it deletes the whole directory with its subdirectories, keeping in-use files. With a 10 MiB
     * limit and files of 6 and 5 MiB, the sum is 11 MiB, so both go, whereas trimCache would
     * delete only the older file.
     */
    final void trimBySize(CacheEntry bean) {
        if (!TextUtils.isEmpty(bean.path)) {
            File file = new File(bean.path);

            if (file.isDirectory()) {
                File[] files = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {


                        return file.isFile();

                    }
                });
                if (files != null && files.length != 0) {
                    int size = 0;
                    for (int i = 0; i < files.length; i++) {
                        size = (int) (size + files[i].length());

                    }

                    // Strictly greater, so a directory exactly at its limit stays.
                    if (size > bean.maxSize) {
                        try {
                            deleteRecursively(file);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // Decodes an obfuscated string: the first char is the seed for the rest.
    private static String decode(char[] encoded) {
        // Output char i-1 is input char i XOR i times the seed XOR stringKey, so the result is one
        // char shorter than the input.
        char seed = encoded[0];
        char[] decoded = new char[encoded.length - 1];
        for (int i = 1; i < encoded.length; i++) {
            decoded[i - 1] = (char) (int) (encoded[i] ^ i * seed ^ stringKey);
        }
        return new String(decoded);
    }
}
