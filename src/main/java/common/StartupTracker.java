/*
 * Sends one startup tracking record: logs a line, fills a TrackBasicStartup with the start type as
 * a decimal string, and passes it to Trackers.sendTrackData.
 */
package common;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.ingkee.mechanism.track.codegen.TrackBasicStartup;

/**
 * Track startup
 */

public class StartupTracker {

    public static void sendStartup(int startType) {
        IKLog.i("cww", "启动上报", new Object[0]);
        TrackBasicStartup trackBasicStartup = new TrackBasicStartup();
        trackBasicStartup.start_type = String.valueOf(startType);
        Trackers.sendTrackData(trackBasicStartup);
    }
}
