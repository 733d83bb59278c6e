package com.quavatro.ingkee.conn.config;

import com.wellara.conn.core.ServerAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The long connection's hosts (ConnConfig.uaip) from the last connection config, handed out round-robin
 * to each connect (com.wellara.conn.core.ConnModule).
 */
public final class UaHostRegistry {
    private static volatile List<ServerAddress> hosts = Collections.emptyList();
    private static int next = 0;

    private UaHostRegistry() {
    }

    public static void setUaHosts(List<ServerAddress> uaHosts) {
        hosts = new ArrayList<>(uaHosts);
    }

    /** The next host to try; null while the config has named none. */
    public static synchronized ServerAddress next() {
        List<ServerAddress> list = hosts;
        if (list.isEmpty()) {
            return null;
        }
        next = (next + 1) % list.size();
        return list.get(next);
    }
}
