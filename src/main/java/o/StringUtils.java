/*
 * Null-safe checks: isEmpty accepts null or length zero, and isBlank also treats whitespace-only
 * strings as empty.
 */
package o;

import java.util.Random;

public class StringUtils {

    private final static Random random = new Random(System.currentTimeMillis());

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
