/*
 * A LiveData that also owns an Rx CompositeSubscription, which is created only on first access;
 * each observe call ties clearing that subscription to the observing owner's ON_DESTROY event.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import rx.subscriptions.CompositeSubscription

class CachedUserModel<T> : MutableLiveData<T>() {

    /**
     * Kept as a Lazy so the container is built only when the subscriptions property is first read.
     */
    private val subscriptionsLazy = lazy { CompositeSubscription() }

    val subscriptions by subscriptionsLazy

    // Clears the subscriptions once the owner's lifecycle is destroyed.
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
        // One lifecycle observer is added per observe call, so every owner that observes triggers
        // its own clear when destroyed.
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> clearSubscriptions()
                    else -> Unit
                }
            }
        })
    }

    fun clearSubscriptions() {
        // Reading subscriptions here creates the container if it was never used; clear()
        // unsubscribes the held entries and leaves the container open for new additions.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear()
        }
    }

    companion object {
        fun <T> create(): CachedUserModel<T> = CachedUserModel()
    }
}
