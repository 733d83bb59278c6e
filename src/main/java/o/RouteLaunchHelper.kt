package o

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.AppLifecycleHelper

/**
 * Helpers of the route launcher ([UriRouter]) and the push permission request: log text,
 * LiveData results and the app's running tasks and top activity.
 */
object RouteLaunchHelper {

    /** The text of a launcher log line. */
    fun logText(message: String): String = message

    /** Hands each value of [liveData] to [block] for as long as the app runs. */
    fun <T> observeAlways(liveData: LiveData<T>, block: (T?) -> Unit) {
        liveData.observeForever { block(it) }
    }

    /** Hands the first value of [liveData] to [block], then stops observing it. */
    fun <T> observeOnce(liveData: LiveData<T>?, block: (T?) -> Unit) {
        if (liveData == null) {
            return
        }
        liveData.observeForever(object : Observer<T> {
            override fun onChanged(value: T) {
                liveData.removeObserver(this)
                block(value)
            }
        })
    }

    /** Up to [max] running tasks of this app, most recent first. */
    @Suppress("DEPRECATION")
    fun runningTasks(max: Int): List<ActivityManager.RunningTaskInfo>? {
        val manager = AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return manager?.getRunningTasks(max)
    }

    /** The activity in front, if any. */
    fun topActivity(): Activity? = AppLifecycleHelper.currentActivity
}
