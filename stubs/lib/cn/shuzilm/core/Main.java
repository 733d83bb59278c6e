// Stand-in for the shuzilm device-id SDK (cn.shuzilm.core, served by no registry): it never finds a device id,
// so the query answers an empty id and the app keeps the smid it stored (none on a new install).
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    public static void init(Context context, String key) {
    }

    public static String getQueryID(Context context, String channel, String message) {
        return "";
    }
}
