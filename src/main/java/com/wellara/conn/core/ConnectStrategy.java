package com.wellara.conn.core;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import o.ConnectionManager;

/**
 * How a connection is opened: o.SimpleConnectStrategy tries one address, o.ParallelConnectStrategy
 * races several. The strategy reports to the connection's start, success, cancel and failure
 * callbacks and asks it for the addresses to try.
 */
public interface ConnectStrategy {

    void connect(Bootstrap bootstrap, ConnectionManager connection);

    boolean isConnecting();

    /** Stops a connect in progress and closes the channel it opened. */
    void cancel();

    /** The open channel, or null. */
    Channel getChannel();
}
