package o;

import android.content.Context;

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

    /** The process-wide {@code enabled} flag. */
    public boolean isActive() {
        return Boolean.TRUE.equals(enabled);
    }
}
