/*
 * Handles a click on a message. After ClickGuard's fast-click check, it launches a main-dispatcher
 * coroutine that passes the bound message to onMessageClick on the adapter's listener, and binds
 * the job to the view.
 */
package app

import util.JobBinder as ViewJobBinder
import util.ClickGuard
import android.view.View
import com.galleza.lovemoons.bean.MessageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.MessageListAdapter

class MessageClickListener(val adapter: MessageListAdapter, internal val message: MessageBean) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val i = counterA + 53
        counterB = i % 128
        // counterA is never reassigned, so i is 54 and this even branch is the one taken.
        if (i % 2 == 0) {
            if (ClickGuard.isFastClick(view)) {
                return
            }
        } else {
            ClickGuard.isFastClick(view)
            // Guard branch that ends in a null dereference
            throw NullPointerException()
        }
        val launch = GlobalScope.launch(Dispatchers.Main) {
            // With no listener set, the block is skipped.
            MessageListAdapter.getListener(adapter)?.run {
                onMessageClick(message)
            }
        }
        ViewJobBinder.bind(launch, view)
        val len = counterA + 89
        counterB = len % 128
    }

    private companion object {

        // Counters stepped on every call
        private var counterA = 1

        private var counterB = 0
    }

}
