package o;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

/**
 * An image share: title, summary, the page it opens and the image.
 */
public class ImageShareParam extends ShareParam {
    public ShareImage getImage() {
        return getShareImage();
    }
}
