/*
 * Forwards pause and resume events from every activity to the shared ActivityTracker instance.
 * Activity classes listed in its ignoredActivities are skipped. The created, started, stopped,
 * save-state and destroyed callbacks do nothing.
 */
package app

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityStateCallbacks internal constructor() : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        val origin = activity.javaClass
        // The check uses the activity's exact runtime class, so a subclass of an ignored activity
        // is still forwarded.
        if (!ActivityTracker.instance.ignoredActivities.contains(origin)) {
            ActivityTracker.handlePause(ActivityTracker.instance)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val origin = activity.javaClass
        if (!ActivityTracker.instance.ignoredActivities.contains(origin)) {
            ActivityTracker.handleResume(ActivityTracker.instance, activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

}
