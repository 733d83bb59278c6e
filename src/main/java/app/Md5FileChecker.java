/*
 * Checks a file against an expected MD5 by hashing it with Md5Utils and comparing the hex text
 * ignoring case; an empty expected value always passes.
 */
package app;

import android.text.TextUtils;

import java.io.File;

public class Md5FileChecker implements FileChecker {

    public String getFileMd5(File apkFile) {
        byte[] digest = common.Md5Utils.md5(apkFile);
        return digest == null ? null : common.Md5Utils.toHex(digest);
    }

    @Override
    public boolean isFileValid(String md5, File apkFile) {
        return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(getFileMd5(apkFile));
    }
}
