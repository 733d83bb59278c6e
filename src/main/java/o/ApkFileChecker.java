package o;

import java.io.File;

/** UpdateHelper's name for the first commit's app.Md5FileChecker: checks a downloaded package against the reported md5. */
public class ApkFileChecker extends app.Md5FileChecker {

    public boolean isValid(String md5, File file) {
        return isFileValid(md5, file);
    }
}
