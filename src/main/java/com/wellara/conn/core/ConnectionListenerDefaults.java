/*
 * No-op bodies that ConnectionListener implementations call for the events they ignore. Each
 * method takes the calling listener as its first argument, but none of them uses it or any other
 * argument.
 */
package com.wellara.conn.core;

import o.InkeProtocol;

/**
 * What a {@link ConnectionListener} does with an event it has no use for: nothing.
 */
public final class ConnectionListenerDefaults {

    private ConnectionListenerDefaults() {
    }

    /**
     * Every method here is empty. A listener that forwards an event here does nothing for it, so
     * adding a body would change every forwarding listener at once.
     */
    public static void onConnectStart(ConnectionListener listener) {
    }

    public static void onConnectSuccess(ConnectionListener listener, ServerAddress address, long elapseMs) {
    }

    public static void onConnectCanceled(ConnectionListener listener, ServerAddress address, long elapseMs) {
    }

    public static void onConnectFailed(ConnectionListener listener, Throwable cause, long elapseMs) {
    }

    public static void onChannelActive(ConnectionListener listener) {
    }

    public static void onChannelInActive(ConnectionListener listener) {
    }

    public static void onChannelRead(ConnectionListener listener, InkeProtocol packet) {
    }

    public static void onUserEvent(ConnectionListener listener, Object event) {
    }

    public static void onExceptionCaught(ConnectionListener listener, Throwable cause) {
    }

    public static void onShutdown(ConnectionListener listener) {
    }
}
