package o;

/** A link share: title, text, picture and the page it opens. */
public class ShareData {
    public String title;
    public String content;
    public String imageUrl;
    public String targetUrl;

    /** The text a copy puts on the clipboard: the link. */
    public String getText() {
        return targetUrl;
    }
}
