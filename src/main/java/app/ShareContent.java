/*
 * Holds a share's title, content, link and image URL, read through accessor methods; the first
 * three are final, imageUrl is not, and resultCode starts at 0.
 */
package app;

public class ShareContent {

    private int resultCode = 0;

    private final String title;
    private final String content;
    private final String link;

    private String imageUrl;

    public ShareContent(String title, String content, String link, String imageUrl) {
        this.title = title;
        this.content = content;
        this.link = link;
        this.imageUrl = imageUrl;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public String title() {
        return title;
    }

    public String content() {
        return content;
    }

    public String link() {
        return link;
    }

    public int resultCode() {
        return resultCode;
    }
}
