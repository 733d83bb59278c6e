/*
 * Handles a click on a group chat item view. A click that ClickFilter reports is dropped; any
 * other click launches a GroupChatLuckGiftInVHSecondaryClickTask on the main dispatcher and binds
 * that job to the view. The companion counter and offset are shared by all instances and change
 * only through the steps traced below.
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

class GroupChatLuckGiftInVHSecondaryClickListener(val array: SparseArray<*>, val bean: GroupChatBean) : View.OnClickListener {
    companion object {
        private var counter: Int = 1
        private var offset: Int = 0
    }

    override fun onClick(view: View) {
        val i = offset + 101
        counter = i % 128
        // offset only moves in steps of 8 from 0, so i is always odd here
        val handled = if (i % 2 == 0) {
            ClickFilter.shouldIgnore(view)
            throw ArithmeticException("/ by zero")
        } else {
            ClickFilter.shouldIgnore(view)
        }
        // Offset moves only on ignored clicks. A launched click leaves it unchanged.
        if (handled) {
            val i1 = counter + 35
            offset = i1 % 128
            // Offset 0 gives counter 101 and i1 136, so offset becomes 8. Because i1 is even, the
            // ignored click returns.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main, block = GroupChatLuckGiftInVHSecondaryClickTask(this, view))
        ViewJobs.bindToView(job, view)
    }
}
