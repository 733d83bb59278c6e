package app

import androidx.fragment.app.FragmentActivity
import o.request

/**
 * The daily check-in a web page asks for ("userdaily"): signs the user in for today (api/common/sign_v2) and
 * hands back [rest days, coins earned]; the check-in dialog itself is not in the tree, and the server names no
 * rest days, so that entry is 0.
 */
object DailyCheckIn {
    fun show(activity: FragmentActivity, result: (IntArray) -> Unit) {
        if (activity.isFinishing) return
        activity.request(SignApi::class.java, { sign() }, success = { result(intArrayOf(0, it.data?.count ?: 0)) })
    }
}
