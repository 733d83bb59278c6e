package o;

/**
 * An event waiting in a poster's queue, with the subscription it goes to.
 */
public final class PendingEvent {
    public final EventSubscription subscription;
    public final Object event;

    private PendingEvent(EventSubscription subscription, Object event) {
        this.subscription = subscription;
        this.event = event;
    }

    public static PendingEvent obtain(EventSubscription subscription, Object event) {
        return new PendingEvent(subscription, event);
    }
}
