/*
 * Delivers events on an executor thread in the order they were queued. enqueue adds a pending
 * event and schedules this runnable only when no run is active, and run drains the queue through
 * the dispatcher. The executorRunning flag is changed only under the object's lock, so at most one
 * drain is scheduled at a time.
 */
package app;

import android.util.Log;

import o.EventDispatcher;
import o.EventSubscription;
import o.PendingEvent;
import o.PendingEventQueue;

final class BackgroundEventPoster implements Runnable {
    private volatile boolean executorRunning;
    private final EventDispatcher eventBus;
    private final PendingEventQueue queue;

    BackgroundEventPoster(EventDispatcher eventBus) {
        this.eventBus = eventBus;
        this.queue = new PendingEventQueue();
    }

    /**
     * The pending event is obtained outside the lock. Queueing and the flag check happen together
     * under it, so run cannot stop between them and leave the event unserved.
     */
    public void enqueue(EventSubscription subscription, Object event) {
        PendingEvent pendingEvent = PendingEvent.obtain(subscription, event);
        synchronized (this) {
            this.queue.enqueue(pendingEvent);
            if (!this.executorRunning) {
                this.executorRunning = true;
                this.eventBus.getExecutorService().execute(this);
            }
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean cleared = false;
        try {
            while (true) {
                // A timed poll keeps the thread alive briefly for events that arrive soon after
                // the queue empties.
                PendingEvent pendingEvent = this.queue.poll(1000);
                if (pendingEvent == null) {
                    synchronized (this) {
                        // Check again under the lock so no event is left behind when stopping.
                        pendingEvent = this.queue.poll();
                        if (pendingEvent == null) {
                            this.executorRunning = false;
                            cleared = true;
                            return;
                        }
                    }
                }
                this.eventBus.deliver(pendingEvent);
            }
        } catch (InterruptedException e) {
            Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            // If run left through an interruption, the flag is reset here so the next enqueue
            // schedules a new run.
            if (!cleared) {
                synchronized (this) {
                    this.executorRunning = false;
                }
            }
        }
    }
}
