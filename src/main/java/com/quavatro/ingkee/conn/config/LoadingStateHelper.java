package com.quavatro.ingkee.conn.config;

/** Whether a connection config request is on its way (ConnConfigManager sets it around each answer). */
public final class LoadingStateHelper {
    private static volatile boolean loading;

    private LoadingStateHelper() {
    }

    public static void setLoading(boolean value) {
        loading = value;
    }
}
