/*
 * Ties a DispatchQueue to a Lifecycle. The queue pauses while the state is below minState and
 * resumes at or above it. On DESTROYED the parent job is cancelled, the observer is removed and
 * the queue is finished. If the lifecycle is already destroyed when the controller is built, that
 * teardown runs at once and no observer is added.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package o

import androidx.lifecycle.DispatchQueue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

class LifecycleController(private val lifecycle: Lifecycle, private val minState: Lifecycle.State, private val dispatchQueue: DispatchQueue, parentJob: Job) {
    private val observer: LifecycleEventObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                parentJob.cancel()
                dispatch()
            } else {
                // Example: with minState STARTED, the state CREATED compares lower, so the queue
                // pauses and stays paused until STARTED is reached.
                if (source.lifecycle.currentState.compareTo(minState) < 0) {
                    dispatchQueue.pause()
                    return
                }
                dispatchQueue.resume()
            }
        }
    }

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            dispatch()
        } else {
            lifecycle.addObserver(this.observer)
        }
    }

    fun dispatch() {
        lifecycle.removeObserver(this.observer)
        dispatchQueue.finish()
    }
}
