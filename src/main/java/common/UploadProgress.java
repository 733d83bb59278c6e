package common;

/** How far one upload (Uploader) has got: the URL it goes to and the share of the file sent, 0..1. */
public class UploadProgress {

    private final String requestUrl;
    private final float progress;

    public UploadProgress(String requestUrl, float progress) {
        this.requestUrl = requestUrl;
        this.progress = progress;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public float getProgress() {
        return progress;
    }
}
