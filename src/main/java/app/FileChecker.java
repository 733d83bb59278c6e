package app;

import java.io.File;

/**
 * Checks a downloaded file against the md5 reported for it (Md5FileChecker).
 */
public interface FileChecker {
    boolean isFileValid(String md5, File file);
}
