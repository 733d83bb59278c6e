/*
 * Gives the app's cache directory, taken from the context that AppContextHolder holds.
 */
package support;

import java.io.File;

import o.AppContextHolder;

/** The app's own directories. */
public class FileDirs {
    public static File cacheDir() {
        return AppContextHolder.getContext().getCacheDir();
    }
}
