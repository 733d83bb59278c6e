/*
 * Weakly holds the last tracked Activity; current yields null once it is collected or released.
 */
package util

import android.app.Activity
import java.lang.ref.WeakReference

object ActivityTracker {
    private var ref: WeakReference<Activity>? = null

    fun track(context: Activity) {
        ref = WeakReference(context)
    }

    fun current(): Activity? = ref?.get()

    fun release(context: Activity) {
        // An older Activity's release keeps the newer reference.
        if (ref?.get() == context) {
            ref?.clear()
            ref = null
        }
    }
}
