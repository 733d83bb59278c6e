/*
 * Runnable that can be bound once to an rx Subscription and the CompositeSubscription holding it,
 * then later unsubscribed and removed from that composite.
 */
package o;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class SubscriptionRunnable implements Runnable {
    private volatile CompositeSubscription compositeSubscription;
    private volatile Subscription subscription;

    void attach(CompositeSubscription compositeSubscription, Subscription subscription) {
        boolean z = true;
        if (this.subscription != null) {
            z = false;
        }
        // Passes false to Preconditions.checkState when a subscription is already set, so attach
        // is meant to run once.
        Preconditions.checkState(z);
        this.subscription = subscription;
        this.compositeSubscription = compositeSubscription;
    }

    public void unsubscribe() {
        synchronized (this) {
            // Returns without action if never attached or already unsubscribed; the lock keeps
            // concurrent calls from unsubscribing and removing twice.
            if (this.subscription == null || this.subscription.isUnsubscribed()) {
                return;
            }
            this.subscription.unsubscribe();
            if (this.compositeSubscription != null) {
                this.compositeSubscription.remove(this.subscription);
            }
        }
    }
}
