/*
 * Singleton function object that returns a new, empty CompositeSubscription on each call.
 */
package app

import rx.subscriptions.CompositeSubscription

internal object CompositeSubscriptionProvider : () -> CompositeSubscription {
    override fun invoke(): CompositeSubscription = CompositeSubscription()
}
