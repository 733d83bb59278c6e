package com.quavatro.ingkee.ikdnsoptimize.core;

import android.app.Activity;
import android.app.Application;

import o.ActivityLifecycleAdapter;

/**
 * Tells DnsConfigHelper whether the app is in the foreground: it counts the application's started and
 * not yet stopped activities and reports each change between none and some.
 */
public final class AppStatusHelper {

    public interface AppStatusChangedListener {
        void onChanged(boolean foreground);
    }

    private static Application attached;
    private static AppStatusChangedListener listener;
    private static int startedCount;

    private AppStatusHelper() {
    }

    /** Counts [application]'s activities from now on; a later call for the same application only swaps the listener. */
    public static synchronized void attach(Application application, AppStatusChangedListener changedListener) {
        listener = changedListener;
        if (attached == application) {
            return;
        }
        attached = application;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (attached == application && startedCount++ == 0 && listener != null) {
                    listener.onChanged(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (attached == application && startedCount > 0 && --startedCount == 0 && listener != null) {
                    listener.onChanged(false);
                }
            }
        });
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }
}
