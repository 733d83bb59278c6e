package com.quavatro.ingkee.conn.config;

/** The last connection config the server sent (ConnConfigManager). */
public final class ConnConfigRegistry {
    private static volatile ConnConfig config;

    private ConnConfigRegistry() {
    }

    public static void setConfig(ConnConfig connConfig) {
        config = connConfig;
    }
}
