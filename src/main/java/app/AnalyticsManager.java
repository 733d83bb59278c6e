/*
 * Keeps one lazily created manager that stores an application context once, then initialises
 * AnalyticsClient and AnalyticsConfig with it; reported events are forwarded to AnalyticsClient.
 */
package app;

import android.content.Context;

public final class AnalyticsManager {
    private static AnalyticsManager instance = null;
    private Context appContext;
    private final Object lock = new Object();

    private AnalyticsManager() {
    }

    private static void createInstance() {
        synchronized (AnalyticsManager.class) {
            if (instance == null) {
                instance = new AnalyticsManager();
            }
        }
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public void reportEvent(String event, Context context, String key, String value) {
        AnalyticsClient.getInstance().reportEvent(event, key, value);
    }

    /**
     * Only the first call with a non-null context stores it and runs both inits. The lock covers
     * just the check-and-set, so the inits run outside it, and later calls return early.
     */
    public void init(Context context) {
        synchronized (this.lock) {
            if (this.appContext == null) {
                this.appContext = context;
            } else {
                return;
            }
        }
        AnalyticsClient.getInstance().init(this.appContext);
        AnalyticsConfig.init(this.appContext);
    }
}
