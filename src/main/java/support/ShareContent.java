package support;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

/** One share request: link, title, text and image. */
public class ShareContent {
    public final String url;
    public final String title;
    public final String desc;
    public ShareImage image;

    public ShareContent(String url, String title, String desc) {
        this.url = url;
        this.title = title;
        this.desc = desc;
    }
}
