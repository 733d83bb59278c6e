package app;

import android.text.TextUtils;

import java.io.File;

public class Md5FileChecker implements FileChecker {

    public String getFileMd5(File apkFile) {
        return Md5Utils.getFileMd5(apkFile);
    }

    @Override
    public boolean isFileValid(String md5, File apkFile) {
        return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(getFileMd5(apkFile));
    }
}
