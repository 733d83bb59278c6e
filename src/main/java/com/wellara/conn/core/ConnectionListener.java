package com.wellara.conn.core;

import o.InkeProtocol;

/**
 * Events of one long connection, in the order o.ConnectionManager fires them to its listeners.
 * Listeners hand the events they don't use to {@link ConnectionListenerDefaults}.
 */
public interface ConnectionListener {

    void onConnectStart();

    void onConnectSuccess(ServerAddress address, long elapseMs);

    void onConnectCanceled(ServerAddress address, long elapseMs);

    void onConnectFailed(Throwable cause, long elapseMs);

    void onChannelActive();

    void onChannelInActive();

    void onChannelRead(InkeProtocol packet);

    void onUserEvent(Object event);

    void onExceptionCaught(Throwable cause);

    void onShutdown();
}
