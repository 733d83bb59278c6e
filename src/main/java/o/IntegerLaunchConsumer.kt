/*
 * Observer that drops null values and starts a DelayedMatchLogCoroutine for each other value in a
 * new main scope.
 */
package o

import androidx.lifecycle.Observer

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object IntegerLaunchConsumer : Observer<Int?> {
    override fun onChanged(t: Int?) {
        t ?: return
        MainScope().launch { DelayedMatchLogCoroutine(t).run() }
    }
}
