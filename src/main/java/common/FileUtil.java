package common;

import java.io.File;

/** Deletes a file, or a directory with all it holds (StorageDirs.deleteFile). */
public final class FileUtil {
    public static boolean delete(File file) {
        return StorageDirs.deleteFile(file);
    }

    private FileUtil() {
    }
}
