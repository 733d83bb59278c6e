/*
 * Error callback that takes an Exception, ignores it, and re-runs the same profile-completion
 * check with the captured guard, activity, flag and link.
 */
package o

import android.app.Activity
import android.net.Uri
import kotlin.jvm.internal.Lambda

class ShareTargetExceptionHandler(private val listener: ProfileCompletionGuard, private val activity: Activity, private val nextFlag: FlagLiveData, private val link: Uri) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val step = counterA + 89
        counterB = step % 128
        // A non-Exception argument throws ClassCastException here, before the check runs.
        invoke(p1 as Exception)
        val unit = Unit
        val endStep = counterB + 121
        counterA = endStep % 128
        if (endStep % 2 == 0) {
            return unit
        }
        (null as Array<*>).size
        return unit
    }

    fun invoke(p1: Exception) {
        val step = counterB + 113
        counterA = step % 128
        ProfileCompletionGuard.checkUserInfoStatus(listener, activity, nextFlag, link)
        val endStep = counterB + 7
        counterA = endStep % 128
    }

    companion object {
        // Counters that select between the branches above.
        private var counterA = 0
        private var counterB = 1
    }
}
