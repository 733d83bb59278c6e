package util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue

/** Backgrounds drawn in code (com.galleza.common.ui.dialog.AlertController). */
object DrawableUtils {

    /** The theme's accent colour (colorAccent), black when the theme has none. */
    @JvmStatic
    fun getAccentColor(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)) value.data else 0xFF000000.toInt()
    }

    /** [color] with corners of [radius] px: all four when [allCorners], else the top two. */
    @JvmStatic
    fun createRoundedBackground(context: Context, color: Int, radius: Int, allCorners: Boolean): StateListDrawable {
        val r = radius.toFloat()
        val shape = GradientDrawable().apply {
            setColor(color)
            cornerRadii = if (allCorners) FloatArray(8) { r } else floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
        return StateListDrawable().apply { addState(intArrayOf(), shape) }
    }

    /** [color] inside a [width] px border of [borderColor], with corner [radii] (x/y pairs). */
    @JvmStatic
    fun createBorderedBackground(color: Int, borderColor: Int, width: Int, radii: FloatArray): Drawable =
        GradientDrawable().apply {
            setColor(color)
            setStroke(width, borderColor)
            cornerRadii = radii
        }
}
