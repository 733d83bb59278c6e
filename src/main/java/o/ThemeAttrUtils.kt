package o

import android.content.Context
import android.util.TypedValue

/** Reads values of the context's theme (o/AlphaViewHelper reads its alpha switches and levels so). */
object ThemeAttrUtils {

    /** The theme's boolean [attr], or [default] when the theme does not set it. */
    fun obtainSwitchStyle(context: Context, attr: Int, default: Boolean): Boolean {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true) || value.type != TypedValue.TYPE_INT_BOOLEAN) {
            return default
        }
        return value.data != 0
    }

    /** The theme's float [attr], or [default] when the theme does not set it. */
    fun obtainAlpha(context: Context, attr: Int, default: Float): Float {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true) || value.type != TypedValue.TYPE_FLOAT) {
            return default
        }
        return value.float
    }
}
