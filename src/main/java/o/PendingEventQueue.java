package o;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A poster's queue of pending events, first in first out, safe to use from several threads.
 */
public class PendingEventQueue extends LinkedBlockingQueue<PendingEvent> {
    public void enqueue(PendingEvent pendingEvent) {
        add(pendingEvent);
    }

    /** Waits up to the given milliseconds for an event; null when none came. */
    public PendingEvent poll(int maxMillisToWait) throws InterruptedException {
        return poll(maxMillisToWait, TimeUnit.MILLISECONDS);
    }
}
