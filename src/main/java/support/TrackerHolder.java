package support;

import com.quavatro.ingkee.mechanism.track.Trackers;

/** The tracker a beauty tab is given to report its clicks with (BaseTab.tracker): the app's Trackers. */
public class TrackerHolder {
    private final TrackSender sender = Trackers::sendTrackData;

    /** The sender the tabs report with. */
    public TrackSender getSender() {
        return sender;
    }
}
