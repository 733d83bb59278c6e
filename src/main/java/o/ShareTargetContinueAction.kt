/*
 * Callback that ignores the user-info-status response it receives and re-runs the
 * profile-completion check with the guard, activity, flag and link captured at construction. The
 * untyped invoke casts its argument and hands it to the typed one. The companion counters are
 * shared by every instance and advanced on each call.
 */
package o

import android.app.Activity
import android.net.Uri
import com.galleza.lovemoons.http.ApiUserInfoStatusBean
import kotlin.jvm.internal.Lambda

class ShareTargetContinueAction(private val listener: ProfileCompletionGuard, private val activity: Activity, private val nextFlag: FlagLiveData, private val link: Uri) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val step = counterB + 59
        counterA = step % 128
        val unit: Unit
        if (step % 2 != 0) {
            // The cast fails with ClassCastException for anything but an ApiResponse; the generic
            // argument is erased, so only the raw type is checked.
            invoke(p1 as ApiResponse<ApiUserInfoStatusBean>)
            unit = Unit
        } else {
            invoke(p1 as ApiResponse<ApiUserInfoStatusBean>)
            unit = Unit
            (null as Array<*>).size
        }
        val endStep = counterB + 43
        counterA = endStep % 128
        if (endStep % 2 != 0) {
            return unit
        }
        throw ArithmeticException("/ by zero")
    }

    fun invoke(p1: ApiResponse<ApiUserInfoStatusBean>) {
        val step = counterA + 47
        counterB = step % 128
        // Only the captured values reach the check; the response contents are never read.
        ProfileCompletionGuard.checkUserInfoStatus(listener, activity, nextFlag, link)
        if (step % 2 != 0) {
            (null as Array<*>).size
        }
    }

    companion object {
        // Counters that select between the branches above.
        private var counterA = 1
        private var counterB = 0
    }
}
