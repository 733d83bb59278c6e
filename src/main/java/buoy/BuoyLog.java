package buoy;

/**
 * The buoy code's log calls (d, i, e) under the name it uses; they are o.HiLogger's.
 */
public final class BuoyLog extends o.HiLogger {
}
