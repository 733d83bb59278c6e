/*
 * Turns Netty's ReadTimeoutException or WriteTimeoutException, delivered through
 * onExceptionCaught, into a reconnect of the connection it was built with. Every other event goes
 * to the no-op defaults.
 */
package com.wellara.conn.core;

import io.netty.handler.timeout.ReadTimeoutException;
import io.netty.handler.timeout.WriteTimeoutException;
import o.ConnectionManager;
import o.InkeProtocol;

/**
 * Reconnects when the channel's read or write timeout fires (nothing read, not even a heartbeat
 * answer, within the read timeout; a write not done within the write timeout).
 */
public class IdleTimeoutListener implements ConnectionListener {
    /**
     * The connection to reconnect. The constructor does not register this listener, so it must be
     * added to this same connection to hear that connection's timeouts.
     */
    private final ConnectionManager connection;

    public IdleTimeoutListener(ConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        // Any other exception is ignored here. The reconnect reason names the exception class, for
        // example "idle timeout: ReadTimeoutException".
        if (cause instanceof ReadTimeoutException || cause instanceof WriteTimeoutException) {
            connection.reconnect("idle timeout: " + cause.getClass().getSimpleName());
        }
    }

    /**
     * The remaining events are forwarded unchanged to ConnectionListenerDefaults and do nothing.
     */
    @Override
    public void onConnectStart() {
        ConnectionListenerDefaults.onConnectStart(this);
    }

    @Override
    public void onConnectSuccess(ServerAddress address, long elapseMs) {
        ConnectionListenerDefaults.onConnectSuccess(this, address, elapseMs);
    }

    @Override
    public void onConnectCanceled(ServerAddress address, long elapseMs) {
        ConnectionListenerDefaults.onConnectCanceled(this, address, elapseMs);
    }

    @Override
    public void onConnectFailed(Throwable cause, long elapseMs) {
        ConnectionListenerDefaults.onConnectFailed(this, cause, elapseMs);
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
    public void onChannelRead(InkeProtocol packet) {
        ConnectionListenerDefaults.onChannelRead(this, packet);
    }

    @Override
    public void onUserEvent(Object event) {
        ConnectionListenerDefaults.onUserEvent(this, event);
    }

    @Override
    public void onShutdown() {
        ConnectionListenerDefaults.onShutdown(this);
    }
}
