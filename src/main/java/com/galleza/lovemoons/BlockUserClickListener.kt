/*
 * Opens a blocked user's profile when their row is tapped. Repeated fast taps, as reported by
 * ClickGuard, are ignored. Otherwise a coroutine on the main dispatcher builds and starts
 * UserInfoActivity for the bean's id, and the job is handed to JobBinder together with the tapped
 * view.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.http.UserBlackListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class BlockUserClickListener constructor(
        private val parent: BlockListActivity.BlockAdapter,
        private val userBean: UserBlackListBean
) : View.OnClickListener {
    companion object {
        private var counterA: Int = 0
        private var counterB: Int = 1
    }

    override fun onClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            val counter = counterB + 91
            counterA = counter % 128
            // Deliberate fault when the counter comes out odd
            if (counter % 2 != 0) {
                (null as Any?)!!.hashCode()
            }
            return
        }
        // The profile opens from a launched coroutine rather than directly, so the start happens
        // after onClick returns.
        val job = GlobalScope.launch(Dispatchers.Main) {
            // The adapter's activity serves as the launching context, and the bean's id tells
            // UserInfoActivity which user to show.
            UserInfoActivity.Builder(parent.activity, userBean.id).start()
        }
        JobBinder.bind(job, view)
        val counter = counterA + 93
        counterB = counter % 128
        if (counter % 2 == 0) {
            val trap = 35 / 0
        }
    }
}
