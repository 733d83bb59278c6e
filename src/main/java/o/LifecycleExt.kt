package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Lifecycle helper of the app (o/ResumeObserver waits with it for the owner to resume). */
object LifecycleExt {

    /** Runs [block] once, the next time [owner]'s lifecycle sends [event]. */
    fun runOnEvent(owner: LifecycleOwner, event: Lifecycle.Event, block: () -> Unit) {
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, sent: Lifecycle.Event) {
                if (sent == event) {
                    source.lifecycle.removeObserver(this)
                    block()
                }
            }
        })
    }
}
