/*
 * Turns the text of an update-check reply into an UpdateEntity. The reply is parsed into a
 * CheckResult and used only when its code is 0. compareWithLocalVersion then drops the offered
 * update when it is not newer than the installed build. Status 0 becomes "no update", 2 a forced
 * update, and any other value an optional one. Empty text, a failed parse or a non-zero code give
 * null.
 */
package app;

import android.text.TextUtils;

import com.galleza.common.appupdate.entity.UpdateEntity;

import common.AppInfo;

public class DefaultUpdateParser extends AbstractUpdateParser {

    @Override
    public UpdateEntity parseJson(String result) {
        // Null or empty input skips parsing and falls through to return null.
        if (!TextUtils.isEmpty(result)) {
            CheckResult defaultCheckResult = JsonUtils.fromJson(result, CheckResult.class);

            // A null parse result and a non-zero code are both treated as unusable and give null,
            // not an entity saying there is no update.
            if (defaultCheckResult != null && defaultCheckResult.getCode() == 0) {
                final CheckResult checkResult = compareWithLocalVersion(defaultCheckResult);

                UpdateEntity updateEntity = new UpdateEntity();
                // For example, status 1 offering versionCode 12 with 10 installed stays 1 and
                // becomes an optional update; with 12 installed, compareWithLocalVersion has
                // already set it to 0.
                if (checkResult.getUpdateStatus() == 0) {
                    updateEntity.setHasUpdate(false);
                } else {
                    if (checkResult.getUpdateStatus() == 2) {
                        updateEntity.setForce(true);
                    }
                    updateEntity.setHasUpdate(true)
                            .setUpdateContent(checkResult.getUpdateContent())
                            .setVersionCode(checkResult.getVersionCode())
                            .setVersionName(checkResult.getVersionName())
                            .setDownloadUrl(checkResult.getDownloadUrl())
                            .setSize(checkResult.getApkSize())
                            .setMd5(checkResult.getApkMd5());
                }
                return updateEntity;
            }
        }

        return null;
    }

    /**
     * Changes the status on the object passed in and returns that same object.
     */
    private CheckResult compareWithLocalVersion(CheckResult checkResult) {

        // no update when the offered version is not newer than the installed one
        if (checkResult.getUpdateStatus() != 0
                && checkResult.getVersionCode() <= AppInfo.getVersionCode()) {
            checkResult.setUpdateStatus(0);
        }

        return checkResult;
    }
}
