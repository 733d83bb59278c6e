/*
 * Tells whether a path exists; a null path gives false without touching storage.
 */
package support;

import java.io.File;

public class FileUtils {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
