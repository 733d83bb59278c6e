/*
 * Keeps the installed ConnectionConfig in a volatile static, so the handshake, login, heartbeat
 * and retry code can read the running connection's settings without a reference to it. ConnModule
 * installs a new config before it creates each connection. Every getter reads the current config
 * on each call, so a later install takes effect on the next read.
 */
package com.wellara.conn.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import o.KeyProvider;

/**
 * The settings of the running long connection, for the parts that reach them without a connection
 * at hand (handshake, login, heartbeat, retry), and the one scheduler they share.
 */
public final class ConnectionDefaults {
    /**
     * A single daemon thread runs every scheduled task one at a time, so tasks never overlap, and
     * the thread does not keep the process alive.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "conn-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Until install is called, readers get a config for uid 0 with the class defaults, whose
     * address supplier yields null.
     */
    private static volatile ConnectionConfig config = new ConnectionConfig(0L);

    private ConnectionDefaults() {
    }

    public static void install(ConnectionConfig connectionConfig) {
        config = connectionConfig;
    }

    public static ConnectionConfig getConfig() {
        return config;
    }

    public static ScheduledExecutorService getScheduler() {
        return SCHEDULER;
    }

    public static ServerAddress createChannelHandle() {
        return config.addressProvider.get();
    }

    public static long getHeartbeatInterval() {
        return config.heartbeatIntervalSeconds;
    }

    public static int getConnectTimeoutMillis() {
        return config.connectTimeoutMillis;
    }

    public static int getReadTimeoutSeconds() {
        return config.readTimeoutSeconds;
    }

    public static int getHandshakeTimeout() {
        return config.handshakeTimeoutMillis;
    }

    public static int getLoginInterval() {
        return config.loginTimeoutMillis;
    }

    public static JSONObject getLoginParams() {
        return config.loginParams.get();
    }

    public static KeyProvider getKeyProvider() {
        return config.keyProvider;
    }
}
