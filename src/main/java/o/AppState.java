package o;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import app.AppLifecycleHelper;

/**
 * Mutable static fields shared by the whole process; appContext starts null.
 */
public class AppState {
    public static Boolean enabled = false;
    public static Context appContext;

    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    /** Whether the app is in front: some activity of it is started (app/AppLifecycleHelper). */
    public static boolean isForeground(Context context) {
        return AppLifecycleHelper.INSTANCE.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /** The process-wide {@code enabled} flag. */
    public boolean isActive() {
        return Boolean.TRUE.equals(enabled);
    }
}
