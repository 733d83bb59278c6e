package support;

/**
 * What the app's share dialog (SoulmatchShareDialog) shares: the dialog's heading (subtitle), the title and text,
 * the image and the link; desc is also what the invitation QR code encodes.
 */
public class ShareParams {
    public final String subtitle;
    public final String title;
    public final String desc;
    public final String image;
    public final String url;

    public ShareParams(String subtitle, String title, String desc, String image, String url) {
        this.subtitle = subtitle;
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.url = url;
    }
}
