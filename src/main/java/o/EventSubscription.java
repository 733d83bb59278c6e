package o;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import de.greenrobot.event.EventBusException;

/**
 * One subscriber and the method of it that takes an event.
 */
public final class EventSubscription {
    public final Object subscriber;
    public final Method method;

    public EventSubscription(Object subscriber, Method method) {
        this.subscriber = subscriber;
        this.method = method;
    }

    /** Calls the method with the event; what the method throws comes back as an EventBusException. */
    public void invoke(Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            throw new EventBusException("Invoking " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new EventBusException(e);
        }
    }
}
