/*
 * Supplies a new CompositeSubscription on every call, as a zero-argument factory.
 */
package o

import rx.subscriptions.CompositeSubscription

object CompositeSubscriptionProvider : Function0<CompositeSubscription> {
    override fun invoke(): CompositeSubscription {
        return CompositeSubscription()
    }
}
