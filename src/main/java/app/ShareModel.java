package app;

/** What a QQ share sends: title, text, link and picture. */
public class ShareModel {
    public String title;
    public String content;
    public String link;
    public String imageUrl;
}
