package o;

/** How a download ended: whether the file was saved in full, and the name it was saved under in its folder. */
public class DownloadResult {
    private final boolean finished;
    private final String fileName;

    public DownloadResult(boolean finished, String fileName) {
        this.finished = finished;
        this.fileName = fileName;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getFileName() {
        return fileName;
    }
}
