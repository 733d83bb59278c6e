package o;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ApkChecker;
import app.DownloadConfig;
import app.UpdateCallback;

/**
 * The app update's settings and parts, one set a process (UpdateHelper reads them): the parameters the
 * update check sends, the folder downloads are saved to (downloadUrl), the md5 check of a downloaded
 * package, the installer, and the handler of the update's errors. The last three are made on first use.
 */
public final class UpdateCore {

    private static final UpdateCore INSTANCE = new UpdateCore();

    public static UpdateCore getInstance() {
        return INSTANCE;
    }

    private UpdateCore() {
    }

    /** Sent with the update check: the installed version. */
    public final Map<String, Object> params = new LinkedHashMap<>();

    public DownloadConfig downloadConfig;

    public UpdateCallback updateCallback;

    public ApkInfo apkInfo;

    public InstallListener installListener;

    public boolean newUserPackageEnabled;

    public boolean qualificationsSet;

    public boolean packageBeanFlag;

    /** The folder downloaded packages are saved to. */
    public String downloadUrl;

    public ApkFileChecker apkFileChecker;

    public ApkChecker apkInstaller;

    public UpdateErrorHandler errorHandler;
}
