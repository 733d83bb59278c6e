package o;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

public class ShareContent {
    private String desc;
    private ShareImage image;
    private String link;
    private String title;

    public ShareImage getImage() {
        return this.image;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLink() {
        return this.link;
    }
}
