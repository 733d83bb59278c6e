/*
 * Handles a click on a group chat item view. A click that ClickFilter.shouldIgnore reports is
 * dropped; any other click starts a GroupChatLuckGiftInVHClickTask coroutine on the main
 * dispatcher and passes the job with the view to ViewJobs.bindToView. The companion fields are
 * shared by every instance and only feed parity checks.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import com.galleza.lovemoons.bean.GroupChatBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickFilter
import util.JobBinder as ViewJobs

class GroupChatLuckGiftInVHClickListener(val array: SparseArray<*>, val bean: GroupChatBean) : View.OnClickListener {
    companion object {
        private var state: Int = 0
        private var counter: Int = 1
    }

    override fun onClick(view: View) {
        state = (counter + 123) % 128
        // An ignored click never reaches the launch below.
        if (ClickFilter.shouldIgnore(view)) {
            val i = counter + 5
            state = i % 128
            // With counter at 1, i is 6, which is even, so the ignored click returns here.
            if (i % 2 == 0) {
                return
            }
            // counter is never changed, so i is always even and this is not reached
            throw ArithmeticException("/ by zero")
        }
        val job = GlobalScope.launch(Dispatchers.Main, block = GroupChatLuckGiftInVHClickTask(this, view))
        ViewJobs.bindToView(job, view)
    }
}
