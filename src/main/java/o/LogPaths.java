/*
 * Relative log directory paths built with the platform separator. With "/" as separator, BASE_DIR
 * is /hianalytics/applog and the others append bigzip, logs or logzips.
 */
package o;

import java.io.File;

public class LogPaths extends BaseLogPaths {

    public static class Dirs {
        public static final String BASE_DIR = File.separator + "hianalytics" + File.separator + "applog";

        public static final String BIGZIP_DIR = (BASE_DIR + File.separator + "bigzip");
        public static final String LOGS_DIR = (BASE_DIR + File.separator + "logs");

        public static final String LOGZIPS_DIR = (BASE_DIR + File.separator + "logzips");
    }
}
