/*
 * Supplies a new, empty CompositeSubscription each time invoke is called.
 */
package o

import rx.subscriptions.CompositeSubscription

/**
 * CompositeSubscription Factory
 */
object CompositeSubscriptionFactory : Function0<CompositeSubscription> {
    override fun invoke(): CompositeSubscription {
        return CompositeSubscription()
    }
}
