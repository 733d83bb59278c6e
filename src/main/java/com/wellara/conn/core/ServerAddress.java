/*
 * An immutable host and port pair with value equality, parsed from "host:port" text. A valid
 * address needs a non-empty host and a port from 1 to 65535.
 */
package com.wellara.conn.core;

import android.text.TextUtils;

/**
 * Host and port of a long-connection server.
 */
public final class ServerAddress {
    public final String host;
    public final int port;

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Parses "host:port"; null when the text has no valid port. */
    public static ServerAddress parse(String hostAndPort) {
        if (TextUtils.isEmpty(hostAndPort)) {
            return null;
        }
        // The last colon splits host from port, so "a:b:443" gives host "a:b" and port 443. A
        // colon at index 0 means an empty host, and parse returns null.
        int colon = hostAndPort.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        try {
            ServerAddress address = new ServerAddress(hostAndPort.substring(0, colon), Integer.parseInt(hostAndPort.substring(colon + 1)));
            // A parsed port outside 1 to 65535, such as "h:0" or "h:70000", gives null.
            return isValid(address) ? address : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean isValid(ServerAddress address) {
        return address != null && !TextUtils.isEmpty(address.host) && address.port > 0 && address.port <= 0xFFFF;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerAddress)) {
            return false;
        }
        ServerAddress that = (ServerAddress) o;
        // TextUtils.equals counts two null hosts as equal, which matches hashCode using 0 for a
        // null host.
        return port == that.port && TextUtils.equals(host, that.host);
    }

    @Override
    public int hashCode() {
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
