package o;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus. post() hands an event to de.greenrobot's default EventBus, where the app's
 * subscribers are registered; the queued posters (BackgroundPoster, PostRunner, app.BackgroundEventPoster)
 * run on this bus's executor and hand each queued event to its subscription through deliver().
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void deliver(PendingEvent pendingEvent) {
        pendingEvent.subscription.invoke(pendingEvent.event);
    }
}
