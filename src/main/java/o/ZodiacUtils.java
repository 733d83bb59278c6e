/*
 * Maps a calendar date to one of twelve Chinese sign names by testing its month and day against
 * fixed date ranges.
 */
package o;

import java.util.Calendar;

public class ZodiacUtils {
    
    /**
     * Calendar.get reads the fields in the calendar's own time zone. The twelve ranges do not
     * overlap and together cover every day of a Gregorian year, so the order of the checks does
     * not change the result.
     */
    public static String getZodiacSign(java.util.Calendar calendar) {
        // Calendar.MONTH (2) is zero-based, Calendar.DAY_OF_MONTH (5) is one-based
        Integer month = Integer.valueOf(calendar.get(2) + 1);
        // For example, February 29 gives month 2 and day 29, fails every earlier test and matches
        // the 双鱼座 branch because 29 >= 19.
        Integer day = Integer.valueOf(calendar.get(5));
        if ((month.intValue() == 3 && day.intValue() >= 21) || (month.intValue() == 4 && day.intValue() <= 19)) {
            return "白羊座";
        }
        if ((month.intValue() == 4 && day.intValue() >= 20) || (month.intValue() == 5 && day.intValue() <= 20)) {
            return "金牛座";
        }
        if ((month.intValue() == 5 && day.intValue() >= 21) || (month.intValue() == 6 && day.intValue() <= 21)) {
            return "双子座";
        }
        // Both ends of each range are inclusive: June 21 still falls in the previous range and
        // June 22 starts this one.
        if ((month.intValue() == 6 && day.intValue() >= 22) || (month.intValue() == 7 && day.intValue() <= 22)) {
            return "巨蟹座";
        }
        if ((month.intValue() == 7 && day.intValue() >= 23) || (month.intValue() == 8 && day.intValue() <= 22)) {
            return "狮子座";
        }
        if ((month.intValue() == 8 && day.intValue() >= 23) || (month.intValue() == 9 && day.intValue() <= 22)) {
            return "处女座";
        }
        if ((month.intValue() == 9 && day.intValue() >= 23) || (month.intValue() == 10 && day.intValue() <= 23)) {
            return "天秤座";
        }
        if ((month.intValue() == 10 && day.intValue() >= 24) || (month.intValue() == 11 && day.intValue() <= 22)) {
            return "天蝎座";
        }
        if ((month.intValue() == 11 && day.intValue() >= 23) || (month.intValue() == 12 && day.intValue() <= 21)) {
            return "射手座";
        }
        if ((month.intValue() == 12 && day.intValue() >= 22) || (month.intValue() == 1 && day.intValue() <= 19)) {
            return "摩羯座";
        }
        if ((month.intValue() == 1 && day.intValue() >= 20) || (month.intValue() == 2 && day.intValue() <= 18)) {
            return "水瓶座";
        }
        if ((month.intValue() == 2 && day.intValue() >= 19) || (month.intValue() == 3 && day.intValue() <= 20)) {
            return "双鱼座";
        }
        // Reached only when the month and day match none of the ranges above.
        return "";
    }
}
