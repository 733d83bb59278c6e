package com.galleza.lovemoons.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Job

/**
 * A [Job] that delegates to [delegate] and is cancelled when [owner] is destroyed.
 */
class OwnerLifecycleJob(

    private val owner: LifecycleOwner, private val delegate: Job

) : Job by delegate, LifecycleObserver {

    init {
        // Only observe owners that are still alive; otherwise cancel right away.
        if (state.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycle.addObserver(this)
        } else {
            cancel()
        }
        invokeOnCompletion {
            destroy()
        }
    }

    val lifecycle: Lifecycle
        get() {
            return owner.lifecycle
        }

    val state: Lifecycle.State
        get() {
            return lifecycle.currentState
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        synchronized(this) {
            cancel(null)
            lifecycle.removeObserver(this)
        }
    }
}
