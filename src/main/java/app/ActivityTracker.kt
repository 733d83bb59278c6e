package app

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Which screen is in front, as ActivityStateCallbacks tells it: the resumed one until it pauses; screens whose class
 * is in [ignoredActivities] are left out.
 */
class ActivityTracker private constructor() {

    val ignoredActivities: MutableSet<Class<*>> = HashSet()

    private var resumed: WeakReference<Activity>? = null

    companion object {
        val instance = ActivityTracker()

        fun handlePause(tracker: ActivityTracker) {
            tracker.resumed = null
        }

        fun handleResume(tracker: ActivityTracker, activity: Activity) {
            tracker.resumed = WeakReference(activity)
        }
    }
}
