package o;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Holds the Application; getApplication returns null until init or setApplication runs.
 */
public final class AppContext {
    /**
     * Volatile so a value set on one thread is seen by all others.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static volatile Application application;

    public static void init(Application app) {
        setApplication(app);
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
