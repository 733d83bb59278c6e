package o;

/**
 * Where a download is written and how far it has come; HttpUtils.clearBox resets it. (o.DownloadRecord is
 * another class: a breakpoint row of okdownload.)
 */
public class DownloadProgress {
    private String filePath;
    private long downloadedSize;
    private float progress;
    private long totalSize;
    private long speed;

    public String getFilePath() {
        return filePath;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }
}
