package o

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object IntegerLaunchConsumer : ValueObserver<Int> {
    override fun onChanged(t: Int?) {
        t ?: return
        MainScope().launch { DelayedMatchLogCoroutine(t).run() }
    }
}
