/*
 * Queues events and delivers them later on the Looper this Handler was built with. enqueue wraps
 * each subscription and event in a PendingEvent, appends it to the queue and posts a message only
 * when no drain is scheduled. handleMessage then polls and delivers events through the dispatcher
 * until the queue is empty or the time budget is used up. The handlerActive flag is shared by both
 * methods, and it keeps enqueue from posting a second message while a drain is already pending or
 * running.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import de.greenrobot.event.EventBusException;

/**
 * Delivers queued events on the looper it was created with.
 */
final class BackgroundPoster extends Handler {

    private final PendingEventQueue queue;
    /**
     * Time budget for one handleMessage call, in milliseconds. With a budget of 10, a drain that
     * reaches 10 ms after any delivery posts a new message and returns, so the looper can run
     * other work first.
     */
    private final int maxMillisInOwnLoop;

    private final EventDispatcher bus;

    /**
     * Set by the enqueue call that posts a message and cleared when a drain finds the queue empty.
     * enqueue reads and writes it under the instance lock.
     */
    private boolean handlerActive;

    BackgroundPoster(EventDispatcher bus, Looper looper, int maxMillisInOwnLoop) {
        super(looper);
        this.bus = bus;
        this.maxMillisInOwnLoop = maxMillisInOwnLoop;
        queue = new PendingEventQueue();
    }

    void enqueue(EventSubscription subscription, Object event) {
        // The PendingEvent is built before the lock is taken, so only the queue insert and the
        // flag check run while holding it.
        PendingEvent pendingPost = PendingEvent.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingEvent pendingPost = queue.poll();
                if (pendingPost == null) {
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                bus.deliver(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                if (timeInMethod >= maxMillisInOwnLoop) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // If deliver throws, this clears the flag, so the next enqueue posts again. After a
            // reschedule the flag stays true, because a message is already queued.
            handlerActive = rescheduled;
        }
    }

}
