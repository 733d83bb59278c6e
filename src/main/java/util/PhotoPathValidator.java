package util;

import java.io.File;

/** Whether a picked photo's path names a readable, non-empty file on the device. */
public final class PhotoPathValidator {

    public static final PhotoPathValidator INSTANCE = new PhotoPathValidator();

    private PhotoPathValidator() {
    }

    public boolean isValid(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
