/*
 * Passes one non-null LiveData value to a callback once the owner is resumed, deferring until
 * ON_RESUME if needed. All three lateinit fields must be set before registration.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner as LifecycleHost
import androidx.lifecycle.Observer as ValueObserver

/**
 * Hands the first non-null value to [callback] once [owner] is resumed, then stops observing.
 */
class ResumeObserver : ValueObserver<Any?> {

    internal lateinit var owner: LifecycleHost
    lateinit var callback: (Any) -> Unit
    lateinit var liveData: LiveData<Any>


    override fun onChanged(value: Any?) {
        // Null values are ignored and leave the observer attached.
        if (value == null) return
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            callback(value)
            liveData.removeObserver(this)
        } else {
            LifecycleExt.runOnEvent(owner, Lifecycle.Event.ON_RESUME, {
                callback(value)
                liveData.removeObserver(this)
            })
        }

    }
}
