package o;

import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.ingkee.mechanism.track.codegen.TrackLoginAuthThird;
import com.quavatro.ingkee.mechanism.track.codegen.TrackLoginResult;

/**
 * Login statistics: each third-party authorization (reportLogin) and each sign-in result (reportLoginResult),
 * with the page it came from (enter), sent as a track event.
 */
public class LoginStatistics {
    public static final LoginStatistics instance = new LoginStatistics();

    public void reportLogin(String platform, Integer code, String errorMsg, String enter) {
        TrackLoginAuthThird track = new TrackLoginAuthThird();
        track.platform = platform;
        track.errcode = String.valueOf(code);
        track.errmsg = errorMsg;
        track.enter = enter;
        Trackers.sendTrackData(track);
    }

    public void reportLoginResult(String platform, Integer isNew, Integer code, String errorMsg, String enter) {
        TrackLoginResult track = new TrackLoginResult();
        track.platform = platform;
        track.is_new = String.valueOf(isNew);
        track.errcode = String.valueOf(code);
        track.errmsg = errorMsg;
        track.enter = enter;
        Trackers.sendTrackData(track);
    }
}
