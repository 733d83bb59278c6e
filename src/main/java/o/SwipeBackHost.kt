package o

import android.app.Activity

/**
 * A screen that may be closed by swiping it away: [Callback] is the screen's side, [Helper] the check and the set-up.
 * The swipe-back layout itself is not in this tree, so no screen is wrapped in one: the check answers no and the
 * set-up leaves the screen as it is.
 */
interface SwipeBackHost {

    interface Callback {
        fun isSwipeBackEnabled(): Boolean = Helper.isEnabled(this as Activity)

        fun prepareSwipeBack() = Helper.prepare(this as Activity)
    }

    object Helper {
        /** Whether [activity] is wrapped in a swipe-back layout. */
        @JvmStatic
        fun isEnabled(activity: Activity): Boolean = false

        @JvmStatic
        fun prepare(activity: Activity) {
        }
    }
}
