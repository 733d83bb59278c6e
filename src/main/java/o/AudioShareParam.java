package o;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

/**
 * A share of an audio with its image: title, summary, the page it opens and the image.
 */
public class AudioShareParam extends ShareParam {
    public ShareImage getImage() {
        return getShareImage();
    }

    public ShareImage getThumb() {
        return getShareImage();
    }
}
