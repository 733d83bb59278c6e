package o;

import java.io.File;

/**
 * The app log's directory: IKLogInitializer hands it to IKLog as the log path, LogFiles lists the files
 * in it for LogUploadModule's upload.
 */
public class BaseLogPaths {

    public static String getLogPath() {
        return new File(AppContext.getContext().getFilesDir(), "logs").getPath();
    }
}
