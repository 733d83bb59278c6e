/*
 * Stores a static Context set by init; each call replaces the earlier one.
 */
package common;

import android.content.Context;

public class AppContextHolder {

    private static Context appContext;
    private static final Object LOCK = new Object();

    public static void init(Context context) {
        appContext = context;
    }
}
