/*
 * A share source whose image comes from an optional provider; getShareImage returns null when no
 * provider is set.
 */
package o;

import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;

public class ShareImageSource extends ShareSource {
    protected ShareImageProvider imageProvider;

    public ShareImageProvider getImageProvider() {
        return imageProvider;
    }

    public ShareImage getShareImage() {
        return imageProvider == null ? null : imageProvider.getImage();
    }
}
