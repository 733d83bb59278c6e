package o;

import android.content.Context;
import android.graphics.Bitmap;

import util.DisplayUtils;

/** The photo pager's helpers (PhotoPagerAdapter): the screen's size and a bitmap loaded no larger than asked. */
public final class PhotoUtils {

    public interface BitmapCallback {
        void onBitmapLoaded(int photoSize, Bitmap bitmap);
    }

    private PhotoUtils() {
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.INSTANCE.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.INSTANCE.getScreenHeight(context);
    }

    /** Loads url scaled to about width by height (ImageLoader.loadBitmap); the callback gets photoSize back. */
    public static void loadBitmap(int photoSize, String url, int width, int height, BitmapCallback callback) {
        ImageLoader.loadBitmap(url, width, height, bitmap -> callback.onBitmapLoaded(photoSize, bitmap));
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
