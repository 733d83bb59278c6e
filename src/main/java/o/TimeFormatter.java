/*
 * Static helpers that format millisecond timestamps with shared US-locale patterns. They also
 * compare a timestamp's year or day of year with the current time in the default time zone and
 * calendar. formatDuration splits a count of seconds into an hours:minutes:seconds string.
 */
package o;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    public static final SimpleDateFormat
            MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    public static final SimpleDateFormat
            SECOND_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat
            DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat
            DURATION_FORMAT = new SimpleDateFormat("mm:ss", Locale.US);
    /**
     * time is epoch milliseconds and is rendered in the default time zone of the given format.
     */
    public static String format(long time, SimpleDateFormat sdf) {
        return sdf.format(new Date(time));
    }

    public static String formatMinute(long time) {//yyyy-MM-dd HH:mm
        return format(time, MINUTE_FORMAT);
    }

    public static String formatSecond(long time) {//yyyy-MM-dd HH:mm:ss
        return format(time, SECOND_FORMAT);
    }

    /**
     * Only the YEAR fields are compared, so 31 Dec and the following 1 Jan count as different
     * years even one day apart.
     */
    public static boolean isSameYear(long time) {
        Calendar Calendar1 = Calendar.getInstance();
        Calendar Calendar2 = Calendar.getInstance();
        Calendar2.setTimeInMillis(time);
        return Calendar2.get(Calendar.YEAR) == Calendar1.get(Calendar.YEAR);
    }

    // 1 = today, 2 = one day ago, 3 = two days ago, 0 = otherwise
    public static int getDayType(long time) {
        Calendar Calendar1 = Calendar.getInstance();
        Calendar Calendar2 = Calendar.getInstance();
        Calendar2.setTimeInMillis(time);
        // Only day-of-year numbers are subtracted, with years ignored. For example, now on day 100
        // and time on day 98 gives 2, mapped to 3. A future time gives a negative value and 0.
        // With now on 1 Jan (day 1) and time on the previous 31 Dec (day 365), the value is -364,
        // which also maps to 0.
        int value = Calendar1.get(Calendar.DAY_OF_YEAR) - Calendar2.get(Calendar.DAY_OF_YEAR);
        int timeType = 0;
        switch (value) {
            case 0:
                timeType = 1;
                break;
            case 1:
                timeType = 2;
                break;
            case 2:
                timeType = 3;
                break;
        }

        Log.e("devlog", "value:" + value + " timeType:" + timeType);
        return timeType;
    }

    /**
     * duration is in seconds; for example, 3725 gives "01:02:05". Hours are not wrapped, so 90000
     * gives "25:00:00".
     */
    public static String formatDuration(int duration) {
        String hour = String.format("%02d", duration / 60 / 60);
        String minute = String.format("%02d", duration / 60 % 60);
        String second = String.format("%02d", duration % 60);
        return hour + ":" + minute + ":" + second;
    }
}
