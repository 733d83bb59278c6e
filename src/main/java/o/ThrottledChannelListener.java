/*
 * Turns named events into ConnectionManager.connect calls spaced by a BackoffThrottle, and
 * registers itself as that manager's connection listener during init. Each event runs or defers a
 * connect on the scheduler from ConnectionDefaults, and each run lengthens the next delay. A
 * successful connect resets the backoff, and shutdown resets it and cancels any pending deferred
 * connect. The remaining listener callbacks are handed to ConnectionListenerDefaults.
 */
package o;

import com.wellara.conn.core.ConnectionDefaults;
import com.wellara.conn.core.ConnectionListener;
import com.wellara.conn.core.ConnectionListenerDefaults;
import com.wellara.conn.core.ServerAddress;

/**
 * a throttled observable slot
 */
public class ThrottledChannelListener extends ObservableSlot implements ConnectionListener {

    private final BackoffThrottle throttle;


    public ThrottledChannelListener(int initialDelay, float multiplier, int maxDelay) {
        this.throttle = new BackoffThrottle(initialDelay, multiplier, maxDelay);
    }

    @Override
    public void init(ConnectionManager context) {
        // super.init must come first: it throws on a second call, so the listener is never added
        // twice, and getValue is set before any event can use it.
        super.init(context);
        context.addListener(this);
    }

    @Override
    public void onEvent(String event) {
        // While a deferred run is pending, later events are dropped, so a deferred connect carries
        // the event that scheduled it; getValue is read only when the run happens.
        this.throttle.throttledRun(ConnectionDefaults.getScheduler(), () -> ThrottledChannelListener.this.getValue().connect(event));
    }

    @Override
    public void onConnectSuccess(ServerAddress config, long fetchInterval) {
        // A success puts the next delay back to initialDelay and drops any pending retry.
        this.throttle.reset();
    }

    @Override
    public void onShutdown() {
        this.throttle.reset();
        this.throttle.cancel();
    }

    // pass through events

    @Override
    public void onChannelActive() {
        ConnectionListenerDefaults.onChannelActive(this);
    }

    @Override
    public void onChannelInActive() {
        ConnectionListenerDefaults.onChannelInActive(this);
    }

    @Override
    public void onChannelRead(InkeProtocol message) {
        ConnectionListenerDefaults.onChannelRead(this, message);
    }

    @Override
    public void onConnectCanceled(ServerAddress config, long fetchInterval) {
        ConnectionListenerDefaults.onConnectCanceled(this, config, fetchInterval);
    }

    @Override
    public void onConnectFailed(Throwable error, long fetchInterval) {
        ConnectionListenerDefaults.onConnectFailed(this, error, fetchInterval);
    }

    @Override
    public void onConnectStart() {
        ConnectionListenerDefaults.onConnectStart(this);
    }

    @Override
    public void onExceptionCaught(Throwable e) {
        ConnectionListenerDefaults.onExceptionCaught(this, e);
    }

    @Override
    public void onUserEvent(Object event) {
        ConnectionListenerDefaults.onUserEvent(this, event);
    }
}
