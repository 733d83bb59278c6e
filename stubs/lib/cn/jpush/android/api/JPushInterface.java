// Stand-in for JPush's JPushInterface (cn.jpush.android.api, not on Maven Central): starts the JPush core, which
// hands the app its registration id, and binds an alias (the user) to the device. No JPush core runs here: there
// is no registration id and nothing is bound.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
