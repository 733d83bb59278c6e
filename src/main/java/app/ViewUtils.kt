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

    /** A count as shown on a view: as it is below 10000, else in tens of thousands with one decimal ("1.2w"). */
    @JvmStatic
    fun formatCount(count: Int): String = if (count < 10000) count.toString() else String.format("%.1fw", count / 10000f)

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
