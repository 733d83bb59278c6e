package o;

/** The address a FileDownloader task fetches. */
public class DownloadUrl {
    private final String url;

    public DownloadUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
