/*
 * Builds image URLs: paths without an http or https scheme get the configured image host
 * prepended, and the scaled variants URL-encode that full URL into a query of the configured
 * image-scale service, followed by size, quality, format and type parameters. If encoding throws,
 * each builder returns its input unchanged.
 */
package o;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public class ImageUrls {

    public static String withImageHost(String url) {
        // Null or empty input yields "" rather than null.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return url;
            }
            // A relative path such as "/a.png" becomes the IMAGE host followed by "/a.png", with
            // no separator added.
            return ServiceInfoManager.getInstance().getUrl("IMAGE") + url;
        }
        return "";
    }

    public static String scaledImageUrl(String imgUrl, int width, int height) {
        return buildScaledUrl(imgUrl, width, height, 80, 0);
    }

    public static String mobileScaledUrl(String imgUrl, int width, int height) {
        return mobileScaledUrl(imgUrl, width, height, 80, 0);
    }

    private static String mobileScaledUrl(String imgUrl, int width, int height, int quality, int format) {
        // The flag goes after "&auto-orient=1", so the result ends with "...&auto-orient=1&m=1".
        return orientedScaledUrl(imgUrl, width, height, quality, format) + "&m=1";
    }

    public static String orientedScaledUrl(String imgUrl, int width, int height, int quality, int format) {
        String fullUrl = withImageHost(imgUrl);
        int type;
        // The raw input is parsed, not fullUrl, so a relative path has no host and never counts as
        // a QQ host.
        Uri uri = Uri.parse(imgUrl);
        if (isQqHost(uri)) {
            type = 2;
        } else {
            // For example "pic.jpg" gives type 4, while "pic.png" gives type 0.
            type = (imgUrl.endsWith(".jpeg") || imgUrl.endsWith(".jpg")) ? 4 : 0;
        }
        try {
            String encoded = URLEncoder.encode(fullUrl, "UTF-8");
            return ServiceInfoManager.getInstance().getUrl("IMAGE_SCALE") +
                    encoded +
                    "&w=" + width +
                    "&h=" + height +
                    "&s=" + quality +
                    "&c=0&o=" + format +
                    "&t=" + type
                    +"&auto-orient=1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback is the raw input, not the host-prefixed URL.
        return imgUrl;
    }


    private static boolean isQqHost(Uri uri) {
        return "thirdqq.qlogo.cn".equals(uri.getHost());
    }

    public static String scaledSquareUrl(String imgUrl) {
        // Both sides are half the screen width, so a 1080-pixel-wide display requests 540 by 540
        // with format 1.
        return orientedScaledUrl(imgUrl,
                AppContextHolder.getDisplayMetrics().widthPixels / 2,
                AppContextHolder.getDisplayMetrics().widthPixels / 2,
                80, 1);
    }

    public static String buildScaledUrl(String rawUrl, int width, int height, int quality, int format) {
        String url = withImageHost(rawUrl);

        // Sizes below 128 are raised to 128, so a request of 100 by 300 becomes 128 by 300.
        width = Math.max(width, 128);
        height = Math.max(height, 128);

        try {
            String encodedUrl = URLEncoder.encode(url, "UTF-8");
            String scaleUrl = ServiceInfoManager.getInstance().getUrl("IMAGE_SCALE");
            if (TextUtils.isEmpty(scaleUrl)) {
                scaleUrl = "http://imagescale.example/imageproxy2/dimgm/scaleImage?url=";
            }
            StringBuilder stringBuilder = new StringBuilder(scaleUrl);
            stringBuilder.append(encodedUrl);
            stringBuilder.append("&w=");
            stringBuilder.append(width);
            stringBuilder.append("&h=");
            stringBuilder.append(height);
            stringBuilder.append("&s=");
            stringBuilder.append(quality);
            stringBuilder.append("&c=0&o=");
            stringBuilder.append(format);
            stringBuilder.append("&t=");
            // The t parameter is 1 when the image_webp switch is on, otherwise 0.
            if (useWebp()) {
                stringBuilder.append(1);
            } else {
                stringBuilder.append(0);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rawUrl;
    }

    private static boolean useWebp() {
        return ServiceInfoManager.getInstance().getSwitch(ServiceSwitchConfig.getInstance().isEnabled(), "image_webp");
    }

    public static String fixedSizeScaledUrl(String url) {
        // Any value starting with "http", including "https" URLs, is wrapped; other values pass
        // through unchanged.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        try {
            return "http://imagescale.example/imageproxy2/dimgm/scaleImage?" +
                    "url=" + URLEncoder.encode(url, "UTF-8") +
                    "&w=400&h=400&s=100&t=4";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
