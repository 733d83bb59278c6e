package com.quavatro.ingkee.ikdnsoptimize.core;

/**
 * Started by DnsConfigHelper with each config in which the server switches the optimiser on; it keeps the
 * config it runs with (the tree holds no resolver that would read it).
 */
public final class AppPingHelper {

    private static final AppPingHelper INSTANCE = new AppPingHelper();

    private volatile DnsConfigInfo config;

    private AppPingHelper() {
    }

    public static AppPingHelper getInstance() {
        return INSTANCE;
    }

    public void start(DnsConfigInfo info) {
        config = info;
    }
}
