/*
 * Converts between dp and pixels using the system display density.
 */
package o;

import android.content.res.Resources;

public class DensityUtils {
    /**
     * display density
     */
    public float density;

    public DensityUtils() {
        this.density = Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 将dp转换成px
     *
     * @param dp 需要转换的dp值
     * @return 返回对应的px值
     */
    public static int dpToPx(float dp) {

        float density = Resources.getSystem().getDisplayMetrics().density;

        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 将px转换成dp
     *
     * @param px 需要转换的px值
     * @return 返回对应的dp值
     */
    public static float pxToDp(int px) {

        final float scale = Resources.getSystem().getDisplayMetrics().density;

        // Unlike dp to px, the result is not rounded.
        return px / scale;
    }

    /**
     * Uses the density captured at construction.
     */
    public int toPixels(float dp) {
        return (int) (dp * this.density + 0.5f);
    }
}
