package common;

import java.util.Locale;

/** A date as the app keeps a birth date (yyyy-MM-dd, as the server sends it). */
public class DateUtils {
    /** [month] is Calendar's, zero-based. */
    public static String toDateString(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }
}
