/*
 * Accepts a downloaded APK only when its DownloadEntity matches the file and ApkUtils judges the
 * file valid. A mismatch between entity and file is reported through UpdateHelper.fail with code
 * 5000 before false is returned.
 */
package app;

import android.content.Context;

import com.galleza.common.appupdate.entity.DownloadEntity;

import java.io.File;
import java.io.IOException;

import o.UpdateHelper;

public class DefaultApkChecker implements ApkChecker {
    @Override
    public void release() {
    }

    @Override
    public boolean check(Context context, File file, DownloadEntity downloadEntity) {
        boolean checkResult = checkEntity(downloadEntity, file);

        //1.检查文件和实体是否吻合
        if (checkResult) {
            //2.检查apk的校验
            return checkApk(context, file);
        }

        UpdateHelper.fail(5000, "apk\u6587\u4ef6\u6821\u9a8c\u4e0d\u901a\u8fc7\uff01");
        return false;
    }

    /**
     * 校验DownloadEntity实体是否与文件吻合
     */
    protected boolean checkEntity(DownloadEntity downloadEntity, File f) {
        // A null entity fails without calling matchesFile.
        return downloadEntity != null && downloadEntity.matchesFile(f);
    }

    /**
     * 校验apk
     */
    protected boolean checkApk(Context context, File f) {
        try {
            // An IOException from this check is reported with the same code 5000 and counts as a
            // failed check instead of propagating.
            return ApkUtils.isApkValid(context, f);

        } catch (IOException e) {
            UpdateHelper.fail(5000, "\u83b7\u53d6apk\u7684\u8def\u5f84\u51fa\u9519\uff01");
            return false;
        }
    }
}
