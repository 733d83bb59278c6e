package o;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

/**
 * Read-only share payload; nothing here assigns the fields, so each getter may return null.
 */
public class ShareContent {

    private String description;
    private String title;
    private String content;

    private ShareImage image;

    public ShareImage getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
