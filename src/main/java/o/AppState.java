package o;

import android.content.Context;

/**
 * Mutable static fields shared by the whole process; appContext starts null.
 */
public class AppState {
    public static Boolean enabled = false;
    public static Context appContext;
}
