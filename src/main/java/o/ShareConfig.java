/*
 * Holds the share settings as replaceable suppliers: app ids, the Sina config, the image
 * downloader, the default share image, plus the share image directory. Each field is volatile, so
 * a supplier swapped in on one thread is seen by others. The getters read the current supplier on
 * every call and reject empty ids or config fields through Preconditions. The share image
 * directory is created from the application context the first time it is requested, then reused.
 */
package o;

import android.content.Context;
import android.os.Environment;

import com.quavatro.ingkee.base.utils.guava.Suppliers;
import com.quavatro.ingkee.common.R;

import app.ValueSupplier;

import java.io.File;

public class ShareConfig {
    private static final SinaConfig sinaConfig = new SinaConfig("YOUR_SINA_APP_KEY", "http://redirect.example/invoke.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,invitation_write,follow_app_official_microblog");

    public static volatile ValueSupplier<String> wechatAppId = Suppliers.ofInstance("YOUR_WECHAT_APP_ID");

    /**
     * The QQ id is read from QQShareManager once, when this class is initialised. Later changes there
     * are not seen unless this supplier is replaced.
     */
    public static volatile ValueSupplier<String> qqAppId = Suppliers.ofInstance(QQShareManager.getInstance().getAppKey());

    public static volatile ValueSupplier<SinaConfig> sinaConfigSupplier = Suppliers.ofInstance(sinaConfig);

    public static volatile ValueSupplier<ImageDownloader> imageDownloader = Suppliers.ofInstance(new DefaultImageDownloader());

    public static volatile ValueSupplier<Integer> defaultShareImage = Suppliers.ofInstance(R.drawable.default_share_image);

    /**
     * Empty means not yet resolved; getShareImageDir fills it in on first use.
     */
    public static volatile String shareImageDir = "";

    public static String getShareImageDir() {
        if (StringUtils.isEmpty(shareImageDir)) shareImageDir = createShareImageDir(AppContextHolder.getContext());
        return shareImageDir;
    }

    public static int getDefaultShareImage() {
        // The Integer is unboxed here, so a supplier that returns null throws
        // NullPointerException.
        return defaultShareImage.get();
    }

    public static ImageDownloader getImageDownloader() {
        return imageDownloader.get();
    }

    public static String getWechatAppId() {
        String appId = wechatAppId.get();
        Preconditions.checkArgument(!StringUtils.isEmpty(appId), "没有配置微信 AppId");
        return appId;
    }

    public static String getQqAppId() {
        String appId = qqAppId.get();
        Preconditions.checkArgument(!StringUtils.isEmpty(appId), "没有配置QQ AppId");
        return appId;
    }

    public static SinaConfig getSinaConfig() {
        SinaConfig config = sinaConfigSupplier.get();
        Preconditions.checkNotNull(config, "没有配置新浪Config");
        Preconditions.checkArgument(!StringUtils.isEmpty(config.appKey), "sinaConfig appKey 为空");
        Preconditions.checkArgument(!StringUtils.isEmpty(config.redirectUrl), "sinaConfig redirectUrl 为空");
        Preconditions.checkArgument(!StringUtils.isEmpty(config.scope), "sinaConfig scope 为空");
        return config;
    }

    /**
     * Throws IllegalStateException when the current supplier yields null.
     */
    static void checkImageDownloader() {
        if (imageDownloader.get() == null) throw new IllegalStateException("必须配置 ImageDownloader");
    }

    private static String createShareImageDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        // Falls back to the app's external Pictures directory when there is no external cache
        // directory, for example when shared storage is not mounted.
        if (cacheDir == null) cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String dir = null;
        if (cacheDir != null) {
            // Ends with a separator, as in <cache>/shareImage/, so callers can append a file name
            // directly.
            dir = cacheDir.getAbsolutePath() + File.separator + "shareImage" + File.separator;
            new File(dir).mkdirs();
        }
        // Null when neither external directory is available.
        return dir;
    }
}
