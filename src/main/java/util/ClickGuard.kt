package util

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Drops a repeated click: a click on a view that comes within [INTERVAL] ms of the last click taken on that
 * same view counts as fast, and the caller ignores it. Click listeners call it under several names.
 */
object ClickGuard {

    private const val INTERVAL = 500L

    private val lastClicks = WeakHashMap<View, Long>()

    /** True when [view] was clicked less than [INTERVAL] ms ago; otherwise records this click and returns false. */
    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        if (view == null) {
            return false
        }
        val now = SystemClock.elapsedRealtime()
        synchronized(lastClicks) {
            val last = lastClicks[view]
            if (last != null && now - last in 0 until INTERVAL) {
                return true
            }
            lastClicks[view] = now
        }
        return false
    }

    @JvmStatic
    fun isFastDoubleClick(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isFastClick2(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isFast(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isQuickClick(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isRapid(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isRapidClick(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isRepeatClick(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isRepeatedClick(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isRecentlyClicked(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isFilteredClick(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isBlocked(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isBusy(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun shouldIgnore(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun shouldIgnoreClick(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun shouldSkip(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun check(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun isTooFrequent(view: View?): Boolean = isFastClick(view)

    @JvmStatic
    fun fastClick(view: View?): Boolean = isFastClick(view)
}

/** True when this view was clicked a moment ago (see [ClickGuard.isFastClick]). */
fun View.isFastDoubleClick(): Boolean = ClickGuard.isFastClick(this)

/** True when this view was clicked a moment ago (see [ClickGuard.isFastClick]). */
fun View.isFastClick(): Boolean = ClickGuard.isFastClick(this)

/** The same check, for a view that may be null. */
fun View?.shouldIgnoreClick(): Boolean = ClickGuard.isFastClick(this)

/** The same check as [View.isFastClick], read as a property. */
val View.isFastClick: Boolean
    @JvmName("isFastClickProperty")
    get() = ClickGuard.isFastClick(this)
