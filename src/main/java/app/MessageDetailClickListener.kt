/*
 * Handles a click on a message's detail. Past the fast-click check, it launches a main-dispatcher
 * coroutine that hands the bound message to getGoods on the adapter's listener, then binds that
 * job to the view.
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

class MessageDetailClickListener(val adapter: MessageListAdapter, internal val message: MessageBean) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val i = (counterA + 57) % 128
        counterB = i
        // counterA stays at 1, so i is 58, which is even, and control reaches the fast-click check
        // in the else-if.
        if (i % 2 != 0) {
            ClickGuard.isFastClick(view)
            // Guard branch that ends in a null dereference
            throw NullPointerException()
        } else if (ClickGuard.isFastClick(view)) {
            val len2 = (counterA + 53) % 128
            counterB = len2
            return
        }
        val launch = GlobalScope.launch(Dispatchers.Main) {
            // A null listener skips getGoods.
            MessageListAdapter.getListener(adapter)?.run {
                getGoods(message)
            }
        }
        ViewJobBinder.bind(
            launch,
            view
        )
    }

    private companion object {
        // Counters stepped on every call
        private var counterA = 1

        private var counterB = 0
    }

}
