/*
 * Share parameters that add one optional ShareImage to the title, text and URL held by
 * BaseShareParam. The image stays null until setShareImage is called.
 */
package o;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

public class ShareParam extends BaseShareParam {
    private ShareImage shareImage;

    public ShareParam() {
    }

    public ShareParam(String title, String text, String url) {
        super(title, text, url);
    }

    public ShareImage getShareImage() {
        return this.shareImage;
    }

    public void setShareImage(ShareImage shareImage) {
        this.shareImage = shareImage;
    }
}
