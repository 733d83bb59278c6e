/*
 * Handles a click on a group chat item view. After the ClickFilter check, the listener launches a
 * GroupChatRedPackageInVHClickTask on the main dispatcher, and that task calls the callback stored
 * under key 64 in array with bean. The shared companion offset moves only after a launch, not on
 * ignored clicks.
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

class GroupChatRedPackageInVHClickListener(val array: SparseArray<*>, val bean: GroupChatBean) : View.OnClickListener {
    companion object {
        private var offset: Int = 0
        private var counter: Int = 1
    }

    override fun onClick(view: View) {
        val i = offset + 35
        counter = i % 128
        // offset only moves in steps of 12 from 0, so i is always odd here
        if (i % 2 != 0) {
            // An ignored click returns before any job is created.
            if (ClickFilter.shouldIgnore(view)) {
                return
            }
        } else {
            ClickFilter.shouldIgnore(view)
            throw NullPointerException()
        }
        val job = GlobalScope.launch(Dispatchers.Main, block = GroupChatRedPackageInVHClickTask(this, view))
        ViewJobs.bindToView(job, view)
        // Offset 0 gives counter 35, so i1 is 140 and offset becomes 12. Because i1 is even, the
        // click ends normally.
        val i1 = counter + 105
        offset = i1 % 128
        if (i1 % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }
}
