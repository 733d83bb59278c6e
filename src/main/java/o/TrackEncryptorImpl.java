package o;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.inke.base.track.LogType;
import com.quavatro.inke.base.track.TrackData;

/**
 * Turns a track bean into the TrackData the batcher uploads: the event type and name from the bean's
 * annotation, the time, the user, the session and the other values Params gives, and the check code
 * made from them.
 */
public class TrackEncryptorImpl implements TrackSink {

    public interface Params {
        String getPath();

        int getUid();

        String getLogId();

        String getChk(TrackData track);

        String getFlavor();
    }

    private final Params params;

    public TrackEncryptorImpl(Params params) {
        this.params = params;
    }

    @Override
    public TrackData convert(Object data) {
        TrackData track = new TrackData();
        LogType type = TrackPriority.logType(data);
        track.type = type == null ? "" : type.name().toLowerCase();
        track.key = TrackPriority.eventName(data);
        track.when = String.valueOf(System.currentTimeMillis());
        track.userId = String.valueOf(params.getUid());
        track.session = TrackSessionManager.getSessionId();
        track.path = params.getPath();
        track.logid = params.getLogId();
        track.flavor = params.getFlavor();
        track.info = data;
        track.chk = params.getChk(track);
        return track;
    }

    /** Called for each event once its batch is uploaded. */
    @Override
    public void send(TrackData data) {
        IKLog.d("track sent: " + data.key);
    }
}
