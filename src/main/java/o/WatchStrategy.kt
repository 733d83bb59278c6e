package o

import android.os.Bundle
import android.util.SparseArray
import rx.Observable
import rx.Subscription

/**
 * Watches one kind of user data: a subclass starts a poll for a key (the uid) and keeps its subscription
 * here until unwatch ends it.
 */
abstract class WatchStrategy<T> {
    private val subscriptions = SparseArray<Subscription>()

    fun watch(uid: Int): Boolean = watch(uid, uid)

    open fun watch(uid: Int, key: Int): Boolean = false

    open fun unwatch(uid: Int) {
        subscriptions[uid]?.unsubscribe()
        subscriptions.remove(uid)
    }

    abstract fun observeOnline(uid: Int, sourceFrom: Bundle): Observable<T>

    /** True while a poll for key is already running. */
    protected fun needRefresh(key: Int): Boolean = subscriptions[key] != null

    protected fun doAddSubscription(key: Int, subscription: Subscription) {
        subscriptions.put(key, subscription)
    }
}
