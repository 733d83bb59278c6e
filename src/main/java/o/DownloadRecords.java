package o;

import java.util.concurrent.ConcurrentHashMap;

/** The downloads FileDownloader has run in this process, by address (the latest task for each). */
public class DownloadRecords {
    private static final DownloadRecords INSTANCE = new DownloadRecords();
    private final ConcurrentHashMap<String, DownloadTask> byUrl = new ConcurrentHashMap<>();

    public static DownloadRecords getInstance() {
        return INSTANCE;
    }

    public DownloadTask find(String url) {
        return byUrl.get(url);
    }

    void put(DownloadTask task) {
        byUrl.put(task.getUrl(), task);
    }
}
