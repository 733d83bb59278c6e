package common;

/** The wall-clock time in milliseconds. */
public final class TimeUtil {
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    private TimeUtil() {
    }
}
