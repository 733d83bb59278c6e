/*
 * Wraps android.util.Log with per-level checks and tag trimming. Each logging method first asks
 * the matching isXxxEnabled method, then writes with the trimmed tag; the two-argument forms pass
 * a null Throwable.
 */
package o;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class LogUtil {
    /**
     * Levels use Log's constants: 3 is DEBUG, 5 WARN, 6 ERROR. The only assignment sets it to 3,
     * so each isXxxEnabled check is true and Log.isLoggable is never reached.
     */
    private static int level;

    static {
        LogUtil.level = 3;
    }

    public static boolean isDebugEnabled(final String s) {
        return LogUtil.level <= 3 || Log.isLoggable(trimTag(s), 3);
    }

    public static boolean isWarnEnabled(final String s) {
        return LogUtil.level <= 5 || Log.isLoggable(trimTag(s), 5);
    }

    public static boolean isErrorEnabled(final String s) {
        return LogUtil.level <= 6 || Log.isLoggable(trimTag(s), 6);
    }

    public static void d(final String s, final String s2) {
        d(s, s2, null);
    }

    public static void d(final String s, final String s2, final Throwable t) {
        if (isDebugEnabled(s)) {
            Log.d(trimTag(s), s2, t);
        }
    }

    public static void w(final String s, final String s2) {
        w(s, s2, null);
    }

    public static void w(final String s, final String s2, final Throwable t) {
        if (isWarnEnabled(s)) {
            Log.w(trimTag(s), s2, t);
        }
    }

    public static void e(final String s, final String s2) {
        e(s, s2, null);
    }

    public static void e(final String s, final String s2, final Throwable t) {
        if (isErrorEnabled(s)) {
            Log.e(trimTag(s), s2, t);
        }
    }

    // Tags longer than 23 characters are not allowed before API 24
    private static String trimTag(final String s) {
        String substring = s;
        // Example: a 30-character tag becomes its first 23 characters on API 23 and stays whole on
        // API 24 or later.
        if (23 < s.length()) {
            substring = s;
            if (Build.VERSION.SDK_INT < 24) {
                substring = s.substring(0, 23);
            }
        }
        return substring;
    }
}
