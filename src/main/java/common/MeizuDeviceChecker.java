/*
 * True only if the manufacturer is Meizu in any case and both device and product start with
 * case-sensitive mx prefixes.
 */
package common;

import android.os.Build;

public class MeizuDeviceChecker {
    public static boolean isMeizuMx() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")
                && Build.DEVICE.startsWith("mx")
                && Build.PRODUCT.startsWith("meizu_mx")) {
            return true;
        }
        return false;
    }
}
