package com.wellara.conn.core;

import java.util.function.Supplier;

import org.json.JSONObject;

import o.KeyProvider;

/**
 * Settings of one long connection: the user, where to connect, what to log in with and the
 * timeouts. Times not set by the server's connection config keep these defaults.
 */
public class ConnectionConfig {
    public final long uid;
    /** Next server address to try; null when none is known. */
    public Supplier<ServerAddress> addressProvider = () -> null;
    /** Body of the login packet. */
    public Supplier<JSONObject> loginParams = JSONObject::new;
    public KeyProvider keyProvider;

    public int connectTimeoutMillis = 10_000;
    public int heartbeatIntervalSeconds = 30;
    public int readTimeoutSeconds = 90;
    public int handshakeTimeoutMillis = 10_000;
    public int loginTimeoutMillis = 10_000;

    public ConnectionConfig(long uid) {
        this.uid = uid;
    }
}
