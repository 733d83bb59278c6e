/*
 * Logs share picks and share outcomes; only way, from, ticker and status (picks) or way, status
 * and error (outcomes) reach the log line, and the other arguments are not logged.
 */
package o;

import com.quavatro.ingkee.logger.IKLog;

/** Records the share picks (reportTicker) and how shares ended (report). */
public class ShareStats {
    public static void reportTicker(String link, int type, String roomId, String ticker, String way, String status, String from, String error, String extra) {
        IKLog.i("share pick: way=" + way + " from=" + from + " ticker=" + ticker + " status=" + status);
    }

    public static void report(String link, int type, String way, String status, String error, String extra) {
        IKLog.i("share end: way=" + way + " status=" + status + " error=" + error);
    }
}
