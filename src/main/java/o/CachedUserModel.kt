package o

import androidx.lifecycle.Lifecycle
import rx.subscriptions.CompositeSubscription

class CachedUserModel<T> : ObservableData<T>() {

    private val subscriptionsLazy = lazy { CompositeSubscription() }

    val subscriptions by subscriptionsLazy

    // Clears the subscriptions once the owner's lifecycle is destroyed.
    override fun observe(owner: LifecycleHost, observer: DataObserver<in T>) {
        super.observe(owner, observer)
        owner.getLifecycle().addObserver(object : LifecycleEventListener {
            override fun onStateChanged(source: LifecycleHost, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> clearSubscriptions()
                    else -> Unit
                }
            }
        })
    }

    fun clearSubscriptions() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear()
        }
    }

    companion object {
        fun <T> create(): CachedUserModel<T> = CachedUserModel()
    }
}
