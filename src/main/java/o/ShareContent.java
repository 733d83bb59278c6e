/*
 * Holds a share payload of title, link, image and text fields, exposed only through getters;
 * nothing in this class assigns the fields.
 */
package o;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

public class ShareContent {
    private String desc;
    private ShareImage image;
    private String link;
    private String title;
    /**
     * This is separate from desc, so getDesc and getDescription return different fields.
     */
    private String description;
    private String content;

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

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }
}
