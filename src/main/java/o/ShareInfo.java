package o;

import java.util.ArrayList;

/**
 * What a web page shares (shareUrl message): title, text, link and image, the channels it offers (channelKeys, in
 * order) and per-channel overrides (channels), plus the page's extra data and the share type.
 */
public class ShareInfo {
    public String title;
    public String content;
    public String subtitle;
    public String link;
    public String imageUrl;
    public String ticker;
    public String extra;
    public int type;
    public String source;
    public ArrayList<String> channelKeys;
    public ArrayList<ChannelOverride> channels;

    public ShareInfo() {
    }

    public ShareInfo(String title, String content, String subtitle, String link, String imageUrl) {
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.link = link;
        this.imageUrl = imageUrl;
    }

    /** A channel's own title, text, link or image; empty ones fall back to the share's. */
    public static class ChannelOverride {
        public static final String WECHAT_KEY = "weixin";
        public static final String MOMENTS_KEY = "weixin_zone";

        public String key;
        public String title;
        public String content;
        public String link;
        public String image;
    }
}
