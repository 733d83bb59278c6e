package o

import android.os.Bundle
import rx.Observable
import rx.Subscription

/**
 * Loads one kind of entity of a uid from the server into its repository and hands the repository's changes to
 * observers: subscribing starts the uid's load, the end of the subscription stops it.
 */
abstract class DataLoader<T> {
    private val subscriptions = HashMap<Int, Subscription>()

    abstract fun load(uid: Int, requestId: Int): Boolean

    abstract fun observe(uid: Int, bundle: Bundle): Observable<T>

    fun isLoading(requestId: Int): Boolean = synchronized(subscriptions) {
        subscriptions[requestId]?.isUnsubscribed == false
    }

    fun addSubscription(requestId: Int, subscription: Subscription) {
        synchronized(subscriptions) { subscriptions[requestId] = subscription }
    }

    fun onLoadStart(uid: Int) {
        load(uid, uid)
    }

    fun onLoadEnd(uid: Int) {
        synchronized(subscriptions) { subscriptions.remove(uid) }?.unsubscribe()
    }
}
