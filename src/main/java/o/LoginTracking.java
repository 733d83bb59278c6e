/*
 * Builds a tracking event object for each step of the login flow, fills its fields from the
 * arguments, and hands it to Trackers.sendTrackData. Only the open event reads outside state. It
 * takes the uid from UserManager. When ShuzilmManager has no smid yet, it defers sending to a
 * smid-change listener that sends the event once and then clears itself.
 */
package o;

import common.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.ingkee.mechanism.track.codegen.TrackLoginAuthPhone;
import com.quavatro.ingkee.mechanism.track.codegen.TrackLoginAuthThird;
import com.quavatro.ingkee.mechanism.track.codegen.TrackLoginClick;
import com.quavatro.ingkee.mechanism.track.codegen.TrackLoginOpen;
import com.quavatro.ingkee.mechanism.track.codegen.TrackLoginResult;

public class LoginTracking {

    public static void trackLoginOpen(String get, String enter) {
        final TrackLoginOpen trackLoginOpen = new TrackLoginOpen();

        trackLoginOpen.get = get;

        trackLoginOpen.enter = enter;

        // Concatenating with an empty string stores the uid in its string form.
        trackLoginOpen.uid = "" + UserManager.getInstance().getUid();

        IKLog.d("sendGoToLoginActivity:" + trackLoginOpen.uid);

        String obtained = ShuzilmManager.getInstance().getSmid();

        // Without a smid yet, the event is sent once the smid becomes available
        ShuzilmManager.OnSmidChangeListener listener = new ShuzilmManager.OnSmidChangeListener() {
            @Override
            public void onSmidChanged() {
                Trackers.sendTrackData(trackLoginOpen);
                // Clearing the listener right after sending means it is not kept for later smid
                // changes.
                ShuzilmManager.getInstance().clearSmidChangeListener();
            }
        };
        // TextUtils.isEmpty treats both a null smid and an empty smid as missing; otherwise the
        // event is sent at once.
        if (TextUtils.isEmpty(obtained)) ShuzilmManager.getInstance().setOnSmidChangeListener(listener);
        else Trackers.sendTrackData(trackLoginOpen);
    }

    /**
     * 第三方授权埋点
     *
     * @param type 登录平台
     */
    public static void trackLoginAuthThird(String type, int code, String errorMsg,String enter) {
        // This error line is written on every call, whatever the code passed in.
        Log.e("第三方授权", "doComplete: 登录失败" + errorMsg);
        TrackLoginAuthThird trackLoginAuthThird = new TrackLoginAuthThird();
        trackLoginAuthThird.errmsg = errorMsg;
        trackLoginAuthThird.platform = type;
        // The numeric code is stored as a decimal string, e.g. 401 becomes "401".
        trackLoginAuthThird.errcode = String.valueOf(code);
        trackLoginAuthThird.enter = enter;
        Trackers.sendTrackData(trackLoginAuthThird);
    }

    /**
     * 登录结果埋点
     *
     * @param isNew 是否为新用户
     */
    public static void trackLoginResult(String platform, int isNew, int code, String errorMsg,String enter) {
        TrackLoginResult trackLoginResult = new TrackLoginResult();
        trackLoginResult.errcode = String.valueOf(code);
        trackLoginResult.errmsg = errorMsg;
        // The new-user flag is sent as text, e.g. 1 becomes "1".
        trackLoginResult.is_new = String.valueOf(isNew);
        trackLoginResult.platform = platform;
        trackLoginResult.enter = enter;
        Trackers.sendTrackData(trackLoginResult);
    }

    /**
     * 手机号登录结果
     *
     * @param code     错误码
     * @param errorMsg 错误信息
     */
    public static void trackLoginAuthPhone(String code, String errorMsg,String enter) {
        TrackLoginAuthPhone trackLoginAuthPhone = new TrackLoginAuthPhone();
        // The phone code arrives as a String and is stored without conversion.
        trackLoginAuthPhone.errcode = code;
        trackLoginAuthPhone.errmsg = errorMsg;
        trackLoginAuthPhone.enter = enter;
        Trackers.sendTrackData(trackLoginAuthPhone);
    }

    /**
     * Only the platform is set on this event; it carries no entry point or error fields.
     */
    public static void trackLoginClick(String platform) {
        TrackLoginClick trackLoginClick = new TrackLoginClick();

        trackLoginClick.platform = platform;

        Trackers.sendTrackData(trackLoginClick);
    }
}
