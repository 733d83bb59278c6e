package o;

import com.quavatro.ingkee.logger.IKLog;

/**
 * Tells that the connection's timeouts (TimeoutConfig) changed; nothing in the tree listens for it, so the
 * change goes to the log.
 */
public final class TimeoutObserver {
    private TimeoutObserver() {
    }

    public static void notifyChanged() {
        IKLog.i("conn timeouts changed");
    }
}
