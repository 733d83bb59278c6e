/*
 * Answers two device questions from the app context: whether the keyguard restricts input, and
 * whether this app's own process is in the foreground. Each method fetches its system service by a
 * name produced by decode and returns false if anything throws. decode builds text by mapping an
 * index array through a shared lookup table. The static flags choose which of its three array
 * arguments is read.
 */
package o;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.List;

public class ProcessUtils {

    /**
     * @return true if locked, false otherwise.
     */
    public static boolean isDeviceLocked() {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) AppContextHolder.getContext().getSystemService(
                decode(new byte[]{},
                    null, null, 127 - TextUtils.indexOf("", "", 0, 0)).intern());
            // 锁屏状态
            boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();

            return isLocked;
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure, including a failed service cast, is reported as not locked.
            return false;
        }
    }

    /**
     * 判断是否处于前台
     */
    public static boolean isAppInForeground() {
        try {
            ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(
                decode(new byte[]{},
                    null, null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127).intern());
            String packageName = AppContextHolder.getContext().getPackageName();
            List<ActivityManager.RunningAppProcessInfo> lRunningAppProcessInfo = am.getRunningAppProcesses();
            // getRunningAppProcesses can return null; that case is reported as not in the
            // foreground.
            if (lRunningAppProcessInfo == null) {
                return false;
            }

            for (ActivityManager.RunningAppProcessInfo appPross : lRunningAppProcessInfo) {
                // Only a process whose name equals the package name counts, so the app's processes
                // with other names are not matched.
                if (appPross.processName.equals(packageName)) {
                    // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Visible, service or
                    // lower importances fall through to false.
                    if (appPross.importance == 100) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return false;
    }

    private static boolean useChars = true;
    private static int shift = 143;
    private static char[] table = {};
    private static boolean useBytes = true;

    // Reads the encoded indices back to front and maps each through the lookup table.
    private static String decode(byte[] bytes,
        char[] chars,
        int[] ints,
        int realLength) {
        StringBuilder result = new StringBuilder();
        int attempts;
        // useBytes is checked first, so while it is set only the byte array is read and the other
        // two arguments may be null. The byte branch adds realLength to each index and the other
        // branches subtract it. Every branch then subtracts shift from the table entry.
        if (useBytes) {
            for (attempts = 0; attempts < bytes.length; attempts++) {
                result.append((char) (table[bytes[bytes.length - 1 - attempts] + realLength] - shift));
            }
            return result.toString();
        }
        if (useChars) {
            for (attempts = 0; attempts < chars.length; attempts++) {
                result.append((char) (table[chars[chars.length - 1 - attempts] - realLength] - shift));
            }
            return result.toString();
        }
        for (attempts = 0; attempts < ints.length; attempts++) {
            result.append((char) (table[ints[ints.length - 1 - attempts] - realLength] - shift));
        }

        return result.toString();
    }

}
