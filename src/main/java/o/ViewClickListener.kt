/*
 * Handles view clicks by dropping those ClickThrottle reports as repeated. For any other click, it
 * launches ViewActionRunner.run on the main dispatcher with this listener's stored arguments.
 */
package o

import util.ClickGuard as ClickThrottle
import util.JobBinder as ViewJobBinder
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ViewClickListener(
    val type: Int,
    val flag: Boolean,
    val size: Int,
    val action: Function2<*, *, *>
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickThrottle.isRepeatedClick(view)) {
            return
        }

        val job = GlobalScope.launch(Dispatchers.Main) {
            ViewActionRunner.run(view, type, flag, size, action)
        }

        // GlobalScope never cancels the job itself, so any tie to the view comes from this
        // binding.
        ViewJobBinder.bind(job, view)
    }
}
