package o;

import java.util.ArrayList;

/**
 * The app log's folders (IKLog writes its files in LogPaths.getLogPath()), as LogUploadModule hands them to the
 * log upload: LogUploadManager zips the files in each folder it is given.
 */
public class LogFiles {

    public static ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(LogPaths.getLogPath());
        return paths;
    }
}
