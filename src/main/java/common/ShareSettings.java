package common;

import android.content.Context;

import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount;

import app.ValueSupplier;
import o.SinaConfig;

/** The share settings that newshare.ShareClients fills once: context, WeChat account, Weibo config, image fetcher. */
public class ShareSettings {
    public static volatile ValueSupplier<Context> contextSupplier;
    public static volatile ValueSupplier<WXAccount> weChatAccountSupplier;
    public static volatile ValueSupplier<SinaConfig> sinaConfigSupplier;
    public static volatile ValueSupplier<ImageShareHandler> imageShareHandlerSupplier;
}
