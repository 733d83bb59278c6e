/*
 * Hands each event to the dispatcher's executor. Every enqueue adds one pending event and submits
 * one run, and each run takes one event from the queue, so an empty queue in run() throws.
 */
package o;

class PostRunner implements Runnable {
    private final EventDispatcher handler;
    private final PendingEventQueue queue;

    PostRunner(EventDispatcher handler) {
        this.handler = handler;
        this.queue = new PendingEventQueue();
    }

    public void enqueue(EventSubscription subscription, Object event) {
        PendingEvent pendingPost = PendingEvent.obtain(subscription, event);
        queue.add(pendingPost);
        handler.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingEvent pendingPost = queue.poll();
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        handler.deliver(pendingPost);
    }
}
