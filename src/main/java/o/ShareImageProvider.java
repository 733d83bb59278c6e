package o;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

/** Hands o/ShareImageSource the image of a share. */
public interface ShareImageProvider {
    ShareImage getImage();
}
