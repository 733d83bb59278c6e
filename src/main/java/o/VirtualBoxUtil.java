/*
 * Reports whether a fixed system library file exists; any Throwable from the check is logged and
 * yields false.
 */
package o;

import android.util.Log;

import java.io.File;

public class VirtualBoxUtil {
    public static boolean isLeidian() {
        File file = new File("/system/lib/libldutils.so");
        try {
            return file.exists();
        } catch (Throwable t) {
            Log.e("VirtualBoxUtil", "isLeidian", t);
        }
        return false;
    }
}
