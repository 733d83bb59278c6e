package core;

import com.quavatro.ingkee.logger.IKLog;

/** Records how a share ended (url, channel, status "0" done / "-1" failed, and the reason). */
public class ShareTracker {
    public static void trackShareEnd(String url, int type, String channel, String status, String error, String extra) {
        IKLog.i("share end: channel=" + channel + " status=" + status + " type=" + type + " error=" + error + " extra=" + extra);
    }
}
