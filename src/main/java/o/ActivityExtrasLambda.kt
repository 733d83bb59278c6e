/*
 * Exposes an activity's Intent extras as a zero-argument function that throws
 * IllegalStateException instead of ever returning null.
 */
package o

import android.app.Activity
import android.os.Bundle

class ActivityExtrasLambda(private val activity: Activity) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val intent = activity.intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) return extras
            throw IllegalStateException("Activity " + activity + " has null extras in " + intent)
        }
        // Reached only when the activity has no Intent at all.
        throw IllegalStateException("Activity " + activity + " has a null Intent")
    }
}
