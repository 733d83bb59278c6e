/*
 * Holds an EventDispatcher and an event object, both fixed at construction.
 */
package o;

public final class Subscription {
    public final EventDispatcher subscriber;
    public final Object event;

    public Subscription(EventDispatcher subscriber, Object event) {
        this.subscriber = subscriber;
        this.event = event;
    }

}
