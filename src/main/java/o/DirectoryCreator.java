/*
 * Creates every directory along a slash-separated path, one prefix at a time.
 */
package o;

import android.text.TextUtils;

import java.io.File;

class DirectoryCreator {
    static void createDirs(String directory) {
        String fullPath = null;
        // Splitting "/sdcard/a/b" gives "", "sdcard", "a" and "b". The empty first prefix is
        // skipped, then "/sdcard", "/sdcard/a" and "/sdcard/a/b" are each created if absent.
        String[] pathElements = directory.split("/");
        for (int i = 0; i < pathElements.length; i++) {
            if (fullPath == null) {
                fullPath = pathElements[i];
            } else {
                fullPath = fullPath + "/" + pathElements[i];
            }
            if (!TextUtils.isEmpty(fullPath)) {
                File file = new File(fullPath.trim());
                if (!file.exists()) {
                    boolean isFileCreateSuccess = file.mkdir();
                    if (!isFileCreateSuccess) {
                        file.mkdirs();
                    }
                }
            }
        }
    }
}
