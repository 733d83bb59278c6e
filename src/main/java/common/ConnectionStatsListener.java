/*
 * Logs connection lifecycle events under a fixed tag and keeps running statistics: connect
 * attempts, successful connects, summed connect cost and received messages. Each callback locks on
 * the listener, so counters and timestamps stay consistent if callbacks come from different
 * threads. Counters are never reset, so every figure covers the whole life of one listener across
 * reconnects.
 */
package common;

import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ConnectionListener;
import com.wellara.conn.core.ResCode;
import com.wellara.conn.core.ServerAddress;

import o.InkeProtocol;

public class ConnectionStatsListener implements ConnectionListener {

    /**
     * totalConnectCost is an int, so += computes each sum as a long and casts it back to int.
     */
    private int receiveMsgCount = 0, totalConnectTimes = 0, successConnectTimes = 0, totalConnectCost = 0;
    private long activeTime, connectedTime;
    /**
     * Starts at -1, so the first onConnectStart logs the current elapsed time plus one rather than
     * a real gap.
     */
    private volatile long lastConnectStart = -1;
    private final String tag;

    public ConnectionStatsListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onShutdown() {
        synchronized (this) {
            ConnLog.info(tag, "onShutdown() called");
            ConnLog.info(tag, "stat: total receiveMsgCount: " + receiveMsgCount + ", totalConnectTimes: " + totalConnectTimes + ", successConnectTimes: " + successConnectTimes);
        }
    }

    @Override
    public void onConnectStart() {
        synchronized (this) {
            // Logged before lastConnectStart is updated, so the value is the gap since the
            // previous attempt started.
            ConnLog.info(tag, "onConnectStart() called, cost since last connect: " + (CommonUtils.elapsedRealtime() - lastConnectStart));
            lastConnectStart = CommonUtils.elapsedRealtime();
            totalConnectTimes += 1;
        }
    }

    @Override
    public void onConnectSuccess(ServerAddress addr, long cost) {
        synchronized (this) {
            ConnLog.info(tag, "onConnectSuccess，addr: " + addr + ", cost: " + cost);
            connectedTime = CommonUtils.elapsedRealtime();
            successConnectTimes += 1;
            totalConnectCost += cost;
        }
    }

    @Override
    public void onConnectCanceled(ServerAddress addr, long cost) {
        synchronized (this) {
            ConnLog.info(tag, "onConnectCanceled() called with: addr = [" + addr + "], cost = [" + cost + "]");
        }
    }

    @Override
    public void onConnectFailed(Throwable cause, long cost) {
        synchronized (this) {
            ConnLog.info(tag, "onConnectFailed() called with: cause = [" + cause + "], cost = [" + cost + "]");
        }
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        synchronized (this) {
            ConnLog.info(tag, "onExceptionCaught() called with: cause = [" + cause + "]");
        }
    }

    @Override
    public void onChannelActive() {
        synchronized (this) {
            ConnLog.info(tag, "onChannelActive() called");
            activeTime = CommonUtils.elapsedRealtime();
        }
    }

    @Override
    public void onChannelInActive() {
        synchronized (this) {
            ConnLog.info(tag, "onChannelInActive() called");
            // receiveMsgCount is the running total since the listener was created, not the count
            // for the channel just closed.
            ConnLog.info(tag, "active time: " + (CommonUtils.elapsedRealtime() - activeTime) + ", receiveMsgCount: " + receiveMsgCount);
        }
    }

    @Override
    public void onUserEvent(Object evt) {
        synchronized (this) {
            ConnLog.info(tag, "onUserEvent() called with: evt = [" + evt + "]");
        }
    }

    @Override
    public void onChannelRead(InkeProtocol msg) {
        synchronized (this) {
            receiveMsgCount += 1;
            // Only the first message of the listener's lifetime is logged here; later connections
            // do not repeat it. If no success or active callback came first, connectedTime or
            // activeTime is still 0 and the gap is measured from zero.
            if (receiveMsgCount == 1) {
                long temp = CommonUtils.elapsedRealtime();
                ConnLog.info(tag, "receive first msg, cost since connected: " + (temp - connectedTime) + ", cost since last active: " + (temp - activeTime));
            }
            // msg.rescode must not be null, or this call throws.
            if (!msg.rescode.equals(ResCode.SUCCESS)) {
                ConnLog.error(tag, "收到resCode不成功的消息: " + msg);
            }
        }
    }
}
