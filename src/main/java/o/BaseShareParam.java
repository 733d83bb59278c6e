package o;

/**
 * What every share carries: a title, a summary text and the page it opens (o/ShareParam adds
 * the image; o/QZoneShare reads them).
 */
public class BaseShareParam {
    private String title;
    private String summary;
    private String targetUrl;

    public BaseShareParam() {
    }

    public BaseShareParam(String title, String summary, String targetUrl) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
