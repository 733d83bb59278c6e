package com.quavatro.ingkee.conn.config;

import com.wellara.conn.core.ServerAddress;

import java.util.List;

import o.UaHostManager;

/**
 * Hands out the long connection's hosts (o/UaHostManager, from the last connection config) round-robin to each
 * connect (com.wellara.conn.core.ConnModule).
 */
public final class UaHostRegistry {
    private static int next = 0;

    private UaHostRegistry() {
    }

    /** The next host to try; null while the config has named none. */
    public static synchronized ServerAddress next() {
        List<ServerAddress> list = UaHostManager.getHosts();
        if (list.isEmpty()) {
            return null;
        }
        next = (next + 1) % list.size();
        return list.get(next);
    }
}
