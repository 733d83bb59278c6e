package o;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

/**
 * A share of a web page with its image: title, summary, the page it opens and the image.
 */
public class WebPageShareParam extends ShareParam {
    public WebPageShareParam(String title, String summary, String targetUrl, ShareImage image) {
        super(title, summary, targetUrl);
        setShareImage(image);
    }

    public ShareImage getImage() {
        return getShareImage();
    }

    public ShareImage getThumb() {
        return getShareImage();
    }
}
