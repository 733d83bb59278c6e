/*
 * Helpers for the file system: checking whether a native library ships with the app, summing the
 * size of a directory tree, and deleting a file or the contents of a directory. The size and
 * delete helpers recurse level by level through listFiles or list, and stop quietly when a listing
 * comes back null. No state is kept between calls.
 */
package com.quavatro.ingkee.logger.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;

public class IKLogFileUtils {
    /**
     * System.mapLibraryName turns a bare name into the platform file name, for example "foo" into
     * "libfoo.so" on Android. That name is matched exactly against each entry of the app's native
     * library directory, and a directory that cannot be listed counts as absent.
     */
    public static boolean isSoFileExist(Context context, String soName) {
        String lib = System.mapLibraryName(soName);
        File libPath = new File(context.getApplicationInfo().nativeLibraryDir);
        File[] files = libPath.listFiles();
        if (files == null) {
            return false;
        }
        boolean isExist = false;
        for (File f : files) {
            String fileName = f.getName();
            if (fileName.equals(lib)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * Sums the sizes of all regular files below f, recursing into subdirectories; a directory
     * holding files of 10 and 20 bytes plus a subdirectory with a 5-byte file gives 35. A plain
     * file or an unlistable directory yields 0, because listFiles returns null for it.
     */
    public static long getFileSizes(File f) {
        long size = 0;
        File flist[] = f.listFiles();
        if (flist == null) {
            return 0;
        }
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /* 文件不存在时会创建一个空文件并返回0 */
    private static long getFileSize(File f) {
        FileInputStream is = null;
        long len = 0;
        try {
            if (f.exists()) {
                is = new FileInputStream(f);
                len = is.available();
            } else {
                try {
                    f.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return len;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return 0;
    }

    /**
     * A directory passed here is emptied but itself left in place, because delAllFile never
     * deletes the path it was called with.
     */
    public static void removeFileOrDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        delAllFile(path);
    }

    private static void delAllFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            String[] filelist = file.list();
            if (filelist == null) {
                return;
            }
            for (int i = 0; i < filelist.length; i++) {
                File delfile;
                if (path.endsWith(File.separator)) {
                    delfile = new File(path + filelist[i]);
                } else {
                    delfile = new File(path + File.separator + filelist[i]);
                }
                if (delfile.isFile()) {
                    delfile.delete();
                    continue;
                }
                if (delfile.isDirectory()) {
                    // Each subdirectory is emptied first and then removed through delFolder,
                    // because File.delete fails on a directory that still has entries.
                    delAllFile((path + "/" + filelist[i]));
                    delFolder((path + "/" + filelist[i]));
                }
            }
        }
    }

    private static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath);
            String filePath = folderPath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
