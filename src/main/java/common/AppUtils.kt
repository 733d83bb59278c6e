package common

import android.app.Application
import o.AppContext

/** The application, its strings and the screen size, for code without a Context at hand. */
object AppUtils {

    @JvmStatic
    fun getApp(): Application = AppContext.getApplication()

    @JvmStatic
    fun getString(id: Int): String = getApp().getString(id)

    /** Width and height of the screen in pixels. */
    @JvmStatic
    fun getScreenSize(): Pair<Int, Int> = getApp().resources.displayMetrics.let { it.widthPixels to it.heightPixels }
}
