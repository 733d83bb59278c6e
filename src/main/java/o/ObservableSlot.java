/*
 * Base for event consumers that hold a ConnectionManager set exactly once: init publishes it
 * atomically, a second init throws, and getValue returns null before init.
 */
package o;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ObservableSlot {

    /*
     * has been setup after init
     */
    private final AtomicReference<ConnectionManager> value = new AtomicReference<>(null);

    public abstract void onEvent(String name);

    public ConnectionManager getValue() {
        return value.get();
    }

    public void init(ConnectionManager context) {
        if (!value.compareAndSet(null, context)) {
            throw new IllegalStateException("has initialized!");
        }
    }

}
