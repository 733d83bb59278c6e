package o;

import com.quavatro.ingkee.base.utils.rx.RxExecutors;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionScheduler {
    private final Object lock = new Object();
    private volatile CompositeSubscription compositeSubscription;

    public SubscriptionScheduler() {
    }

    public Subscription schedule(SubscriptionRunnable task, long initialDelay, long period) {
        // both values must fit into the non-negative int range before being narrowed to int
        Preconditions.checkArgument((initialDelay & 0x7fffffffL) == initialDelay);
        Preconditions.checkArgument((0x7fffffffL & period) == period);
        Subscription subscription = RxExecutors.Computation.schedulePeriodically(task, (int) initialDelay, (int) period, TimeUnit.MILLISECONDS);
        // The volatile field is read first without the lock, and again under it before a composite is made.
        CompositeSubscription subscriptions = this.compositeSubscription;
        // A composite is made only when none exists; every new subscription is added to it, so
        // clear stops it, and the task receives both through attach.
        if(subscriptions == null) {
            synchronized(this.lock) {
                subscriptions = this.compositeSubscription;
                if(subscriptions == null) {
                    subscriptions = new CompositeSubscription();
                    this.compositeSubscription = subscriptions;
                }
            }
        }
        subscriptions.add(subscription);

        task.attach(subscriptions, subscription);
        return subscription;
    }

    /**
     * Unsubscribing and dropping the composite means the next schedule call starts a fresh one.
     */
    public void clear() {
        if(this.compositeSubscription != null) {
            synchronized(this.lock) {
                // This is checked again under the lock because another thread may have cleared it
                // since the first check.
                if(this.compositeSubscription != null && !this.compositeSubscription.isUnsubscribed()) {
                    this.compositeSubscription.unsubscribe();
                    this.compositeSubscription = null;
                }
            }
        }

    }
}
