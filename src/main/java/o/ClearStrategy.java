/*
 * Holds two strategy constants, two file orderings and a delete helper. The orderings sort files
 * by size or by age, and deleteFile only logs a warning when a deletion fails.
 */
package o;

import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

public abstract class ClearStrategy {
    public static final ClearStrategy BY_SIZE = new ClearStrategy() {
    };
    public static final ClearStrategy BY_TIME = new ClearStrategy() {
    };
    /**
     * Reverses an ascending size comparison, so a 5 MB file sorts before a 1 MB file.
     */
    static final Comparator<File> LARGEST_FIRST = Collections.reverseOrder(new Comparator<File>() {
        public int compareSize(File file, File file2) {
            return Long.compare(FileUtils.sizeOf(file), FileUtils.sizeOf(file2));
        }

        @Override
        public int compare(File file, File file2) {
            return compareSize(file, file2);
        }
    });
    /**
     * Ascending lastModified, so the file with the smallest timestamp comes first.
     */
    static final Comparator<File> OLDEST_FIRST = new Comparator<File>() {
        public int compareModified(File file, File file2) {
            return Long.compare(file.lastModified(), file2.lastModified());
        }

        @Override
        public int compare(File file, File file2) {
            return compareModified(file, file2);
        }
    };

    public static void deleteFile(File file) {
        if (!file.delete()) {
            Log.w("ClearStrategy", "delete file failed, file:" + file);
        }
    }
}
