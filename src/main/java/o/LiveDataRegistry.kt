/*
 * Gives a view its own lifecycle owner and keeps LiveData by string key, so that observers bound
 * to this owner can be dropped together. Adding under a key that is already taken first removes
 * this owner's observers from the LiveData stored there. When the view is detached from its
 * window, every entry is cleared.
 */
package o

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import java.util.HashMap

// Package: o
// Class: LiveDataRegistry
class LiveDataRegistry(itemView: View) : LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    private val observed = HashMap<String, LiveData<*>>()

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                clearAll()
            }
        })
    }

    fun addObserver(key: String, data: LiveData<*>) {
        observed[key]?.removeObservers(this)
        observed[key] = data
    }

    // Detaches the observers but leaves the entry in the map
    fun removeObserver(key: String) {
        observed[key]?.removeObservers(this)
    }

    fun clearAll() {
        synchronized(this) {
            observed.forEach { it.value.removeObservers(this) }
            observed.clear()
        }
    }

    override val lifecycle: Lifecycle
        get() {
            // Each read sets the state to STARTED, so LiveData observers bound to this owner
            // receive updates until they are removed here.
            registry.currentState = Lifecycle.State.STARTED
            return registry
        }
}
