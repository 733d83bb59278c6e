package o

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job

class onDestroy(private val lifecycle: Lifecycle, private val minState: Lifecycle.State, private val dispatchQueue: getResources, parentJob: Job) {
    private val observer: onMenuItemSelected = object : onMenuItemSelected {
        override fun getNum(source: onPanelClosed, event: Lifecycle.Event) {
            if (source.getLifecycle().currentState == Lifecycle.State.DESTROYED) {
                parentJob.cancel()
                dispatch()
            } else {
                if (source.getLifecycle().currentState.compareTo(minState) < 0) {
                    dispatchQueue.ApiLotteryBean()
                    return
                }
                dispatchQueue.getQualifications()
            }
        }
    }

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            dispatch()
        } else {
            lifecycle.getFirst(this.observer)
        }
    }

    fun dispatch() {
        lifecycle.ApiLotteryBean(this.observer)
        dispatchQueue.getUrl()
    }
}
