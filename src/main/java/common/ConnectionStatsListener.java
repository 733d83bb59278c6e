package common;

/**
 * Logs connection lifecycle events and keeps counters. Every callback locks this instance, so
 * counter updates and reads are serialized across threads.
 */
public class ConnectionStatsListener implements ConnectionListener {

    private int receiveMsgCount = 0, totalConnectTimes = 0, successConnectTimes = 0, totalConnectCost = 0;
    private long activeTime, connectedTime;
    /**
     * Stays -1 until the first onConnectStart, so the first "cost since last connect" log shows
     * the current time plus one, not a real interval.
     */
    private volatile long lastConnectStart = -1;
    private final String tag;

    public ConnectionStatsListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onShutdown() {
        synchronized (this) {
            ConnectionLog.info(tag, "onShutdown() called");
            ConnectionLog.info(tag, "stat: total receiveMsgCount: " + receiveMsgCount + ", totalConnectTimes: " + totalConnectTimes + ", successConnectTimes: " + successConnectTimes);
        }
    }

    @Override
    public void onConnectStart() {
        synchronized (this) {
            ConnectionLog.info(tag, "onConnectStart() called, cost since last connect: " + (TimeUtil.now() - lastConnectStart));
            lastConnectStart = TimeUtil.now();
            // Counts every attempt. successConnectTimes counts only the attempts that reach
            // onConnectSuccess.
            totalConnectTimes += 1;
        }
    }

    @Override
    public void onConnectSuccess(ServerAddress addr, long cost) {
        synchronized (this) {
            ConnectionLog.info(tag, "onConnectSuccess，addr: " + addr + ", cost: " + cost);
            connectedTime = TimeUtil.now();
            successConnectTimes += 1;
            totalConnectCost += cost;
        }
    }

    @Override
    public void onConnectCanceled(ServerAddress addr, long cost) {
        synchronized (this) {
            ConnectionLog.info(tag, "onConnectCanceled() called with: addr = [" + addr + "], cost = [" + cost + "]");
        }
    }

    @Override
    public void onConnectFailed(Throwable cause, long cost) {
        synchronized (this) {
            ConnectionLog.info(tag, "onConnectFailed() called with: cause = [" + cause + "], cost = [" + cost + "]");
        }
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        synchronized (this) {
            ConnectionLog.info(tag, "onExceptionCaught() called with: cause = [" + cause + "]");
        }
    }

    @Override
    public void onChannelActive() {
        synchronized (this) {
            ConnectionLog.info(tag, "onChannelActive() called");
            activeTime = TimeUtil.now();
        }
    }

    @Override
    public void onChannelInActive() {
        synchronized (this) {
            ConnectionLog.info(tag, "onChannelInActive() called");
            // If onChannelActive never ran, activeTime is 0 and the logged duration equals the
            // current time.
            ConnectionLog.info(tag, "active time: " + (TimeUtil.now() - activeTime) + ", receiveMsgCount: " + receiveMsgCount);
        }
    }

    @Override
    public void onUserEvent(Object evt) {
        synchronized (this) {
            ConnectionLog.info(tag, "onUserEvent() called with: evt = [" + evt + "]");
        }
    }

    @Override
    public void onChannelRead(InboundMessage msg) {
        synchronized (this) {
            receiveMsgCount += 1;
            // Only the first message in this listener's lifetime is timed, because receiveMsgCount
            // is never reset on reconnect.
            if (receiveMsgCount == 1) {
                long temp = TimeUtil.now();
                ConnectionLog.info(tag, "receive first msg, cost since connected: " + (temp - connectedTime) + ", cost since last active: " + (temp - activeTime));
            }
            // msg.resCode must not be null, or this call throws.
            if (!msg.resCode.equals(ResCodes.SUCCESS)) {
                ConnectionLog.error(tag, "收到resCode不成功的消息: " + msg);
            }
        }
    }
}
