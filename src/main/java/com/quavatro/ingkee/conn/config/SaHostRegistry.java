package com.quavatro.ingkee.conn.config;

import com.wellara.conn.core.ServerAddress;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The hosts of each slot (ConnConfig.slot_saip) from the last connection config. */
public final class SaHostRegistry {
    private static volatile Map<Integer, List<ServerAddress>> slotHosts = Collections.emptyMap();

    private SaHostRegistry() {
    }

    public static void setSaSlotHosts(Map<Integer, List<ServerAddress>> hosts) {
        slotHosts = hosts;
    }
}
