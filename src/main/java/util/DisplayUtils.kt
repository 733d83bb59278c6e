/*
 * Converts dp and sp to pixels by the display density and reads the screen size in pixels;
 * overloads without a Context read Resources.getSystem() instead.
 */
package util

import android.content.Context
import android.content.res.Resources

/**
 * dp to px and the screen size (the display helpers callers name DisplayUtils, DisplayUtil, DensityUtil(s),
 * ScreenUtil(s)).
 */
object DisplayUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.625 gives 26.25 +
        // 0.5, so 26.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        return dpToPx(dp.toFloat())
    }

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float {
        // Left unrounded, for fractional sizes.
        return dp * Resources.getSystem().displayMetrics.density
    }

    @JvmStatic
    fun spToPx(context: Context, sp: Float): Int {
        return (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
