/*
 * Keeps a connection alive by sending heartbeat requests on a fixed schedule and timing the
 * replies. onConnectStart schedules sendHeartbeat on the ConnectionDefaults scheduler, and
 * onShutdown cancels it; heartbeatFuture is the state both guard under the object's lock. Each
 * successful send stamps lastAckTime, and onChannelRead turns a message whose cmd equals
 * packetType into a HeartbeatEvent carrying the time since that stamp. The other callbacks forward
 * to ConnectionListenerDefaults.
 */
package app;

import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ConnectionDefaults;
import com.wellara.conn.core.ConnectionListener;
import com.wellara.conn.core.ConnectionListenerDefaults;
import com.wellara.conn.core.ServerAddress;
import com.wellara.conn.core.uint.UInt16;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import common.CommonUtils;
import o.ConnectionManager;
import o.HeartbeatEvent;
import o.InkeProtocol;

/**
 * 定时发送心跳包, 并在收到心跳回包时向连接发出 {@link HeartbeatEvent}.
 */
public class HeartbeatListener implements ConnectionListener {
    private static final String TAG = "Heartbeat";

    private final ConnectionManager connection;
    private final long intervalSeconds;
    private final UInt16 packetType;
    /**
     * Set at construction and after each successful send, not when a reply arrives; volatile so a
     * write from the send callback is visible to whichever thread runs onChannelRead.
     */
    private volatile long lastAckTime;
    /**
     * Non-null only while a schedule is active; read and changed only inside synchronized blocks.
     */
    private volatile ScheduledFuture<?> heartbeatFuture;

    /**
     * 构造心跳Listener用于处理心跳包发送和接收心跳包回应.
     *
     * @param connection      连接
     * @param intervalSeconds 发送心跳包间隔秒数
     * @param packetType      心跳包ID, 心跳包回应ID和心跳包请求ID应相同.
     */
    public HeartbeatListener(ConnectionManager connection, long intervalSeconds, UInt16 packetType) {
        // Seeds the stamp so a reply that arrives before any successful send yields the time since
        // construction.
        lastAckTime = CommonUtils.elapsedRealtime();
        this.connection = connection;
        this.intervalSeconds = intervalSeconds;
        this.packetType = packetType;
    }

    /**
     * Handles a received message; a heartbeat response fires a {@link HeartbeatEvent}
     * with the time elapsed since the last successful heartbeat send.
     *
     * @param message The message received
     */
    @Override
    public void onChannelRead(InkeProtocol message) {
        // Request and reply use the same id, so comparing cmd alone identifies a heartbeat reply.
        if (message.cmd.equals(packetType)) {
            ConnLog.debug(TAG, "接收到心跳回包: "+message.text);
            // Example: a send succeeding at 10000 and its reply read at 10040 fire an event
            // holding 40, in the units of elapsedRealtime.
            connection.fireUserEvent(new HeartbeatEvent(CommonUtils.elapsedRealtime() - lastAckTime));
        }
    }

    /**
     * Called when a connection start.
     */
    @Override
    public void onConnectStart() {
        startHeartbeat();
    }

    /**
     * Called when the connection is closed
     */
    @Override
    public void onShutdown() {
        stopHeartbeat();
    }

    private void startHeartbeat() {
        synchronized (this) {
            // The null check makes repeated onConnectStart calls schedule only once until
            // stopHeartbeat clears the future.
            if (null == heartbeatFuture) {
                final HeartbeatListener listener = this;
                // First send comes after 2 seconds, then every intervalSeconds, timed from the
                // schedule rather than from the end of each run.
                heartbeatFuture = ConnectionDefaults.getScheduler().scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        listener.sendHeartbeat();
                    }
                }, 2, intervalSeconds, TimeUnit.SECONDS);
            }
        }
    }

    private void sendHeartbeat() {
        ConnLog.info(TAG, "发送心跳, conn:" + connection);
        connection.send(connection.createRequest(packetType), new ConnectionManager.SendCallback() {
            @Override
            public void onFailure(int code, Throwable cause) {
                // A failed send leaves lastAckTime as it was, so the next reply is measured from
                // the last successful send.
                ConnLog.info(TAG, "send heartbeat failed, code: " + code, cause);
            }

            @Override
            public void onSuccess() {
                ConnLog.debug(TAG, "send heartbeat success");
                lastAckTime = CommonUtils.elapsedRealtime();
            }
        });
    }

    private void stopHeartbeat() {
        synchronized (this) {
            ConnLog.debug(TAG, "stop heartbeat, conn:" + connection);
            if (null != heartbeatFuture) {
                // Cancels with interruption allowed; clearing the field lets a later
                // onConnectStart schedule again.
                heartbeatFuture.cancel(true);
                heartbeatFuture = null;
            }
        }
    }

    @Override
    public void onChannelActive() {
        ConnectionListenerDefaults.onChannelActive(this);
    }

    @Override
    public void onChannelInActive() {
        ConnectionListenerDefaults.onChannelInActive(this);
    }

    @Override
    public void onConnectCanceled(ServerAddress channel, long timeStamps) {
        ConnectionListenerDefaults.onConnectCanceled(this, channel, timeStamps);
    }

    @Override
    public void onConnectFailed(Throwable cause, long timeStamps) {
        ConnectionListenerDefaults.onConnectFailed(this, cause, timeStamps);
    }

    @Override
    public void onConnectSuccess(ServerAddress channel, long timeStamps) {
        ConnectionListenerDefaults.onConnectSuccess(this, channel, timeStamps);
    }

    /**
     * @param throwable the <code>Throwable</code> that has been thrown.
     */
    @Override
    public void onExceptionCaught(Throwable throwable) {
        ConnectionListenerDefaults.onExceptionCaught(this, throwable);
    }

    @Override
    public void onUserEvent(Object event) {
        ConnectionListenerDefaults.onUserEvent(this, event);
    }
}
