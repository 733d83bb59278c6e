package app

import android.content.res.Resources
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import androidx.core.view.ViewCompat

object ViewUtils {

    /** True while [view] is attached to a window. */
    @JvmStatic
    fun isAttached(view: View): Boolean = ViewCompat.isAttachedToWindow(view)

    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Lets touches up to the given margins around [view] reach it (a touch delegate on its parent). */
    @JvmStatic
    fun expandTouchArea(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val parent = view.parent as? View ?: return
        parent.post {
            val area = Rect()
            view.getHitRect(area)
            area.set(area.left - left, area.top - top, area.right + right, area.bottom + bottom)
            parent.touchDelegate = TouchDelegate(area, view)
        }
    }
}
