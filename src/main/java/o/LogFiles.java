package o;

import java.io.File;
import java.util.ArrayList;

/**
 * The app log's files (the files IKLog writes in LogPaths.getLogPath()), as LogUploadModule hands them to the
 * log upload.
 */
public class LogFiles {

    public static ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(LogPaths.getLogPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }
}
