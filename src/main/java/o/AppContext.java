/*
 * Static holder for the process Application. Call init or setApplication before the accessors,
 * because getResources and getString dereference the field and throw NullPointerException while it
 * is null.
 */
package o;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public final class AppContext {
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

    public static Application get() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Resources getResources() {
        return application.getResources();
    }

    public static String getString(int resId) {
        return application.getString(resId);
    }
}
