/*
 * When the view is clicked, opens a MessageActionDialog for the bound message unless ClickGuard
 * reports a fast click. The launch job is passed with the view to JobBinder.bind. counterA and
 * counterB change on every click, and their parity can make onClick throw before the guard is
 * checked a second time.
 */
package o

import util.JobBinder as ViewJobBinder
import util.ClickGuard
import android.view.View
import com.galleza.lovemoons.bean.MessageBean
import com.galleza.lovemoons.view.MessageActionDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MessageOnClickListener(val handler: MessageListAdapter, private val bean: MessageBean) : View.OnClickListener {
    companion object {
        private var counterA = 0
        private var counterB = 1
    }

    override fun onClick(view: View) {
        val i = counterB + 109
        counterA = i % 128
        if (i % 2 != 0) {
            ClickGuard.isFastClick(view)
            throw ArithmeticException("/ by zero")
        }
        if (ClickGuard.isFastClick(view)) {
            counterA = (counterB + 43) % 128
            return
        }
        // GlobalScope has no lifecycle of its own, so the job is handed with the view to
        // ViewJobBinder.bind below.
        val job = GlobalScope.launch(Dispatchers.Main) {
            MessageActionDialog.Builder(handler.getActivity(), handler.actionListener, bean).build().show()
        }
        ViewJobBinder.bind(job, view)
    }
}
