/*
 * Handles a click on a message action. Unless ClickGuard reports a fast click, it launches a
 * coroutine on the main dispatcher that calls onAction on the adapter's listener, then binds the
 * job to the clicked view through JobBinder. The companion counters are stepped along the way but
 * never change which path runs.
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

class MessageActionClickListener(val adapter: MessageListAdapter, internal val message: MessageBean) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val i = (counterA + 43) % 128
        counterB = i
        // A fast click returns before any coroutine is launched.
        if (ClickGuard.isFastClick(view)) {
            val len = (counterB + 65) % 128
            counterA = len
            return
        }
        val launch = GlobalScope.launch(Dispatchers.Main) {
            counterC = (counterD + 67) % 128
            MessageListAdapter.getListener(adapter)?.run {
                val len = (counterD + 85) % 128
                counterC = len
                onAction()
                val len2 = (counterC + 93) % 128
                counterD = len2
            }
        }
        ViewJobBinder.bind(launch, view)
    }

    private companion object {

        // Counters stepped on every call
        private var counterA = 1

        private var counterB = 0

        private var counterC = 1

        private var counterD = 0
    }
}
