package o;

import android.graphics.Bitmap;

/** What WxShare sends to WeChat: a web page with title, text and thumbnail. */
public class ShareParams {
    public String title;
    public String content;
    public Bitmap bitmap;
    public String imageUrl;
    public String targetUrl;
}
