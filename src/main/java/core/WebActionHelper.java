package core;

import android.app.Activity;

import com.quavatro.ingkee.logger.IKLog;

/**
 * Page actions that belong to live rooms (follow the anchor, the live preview data, the red packet image share).
 * This app has no live rooms, so they are logged and go no further.
 */
public class WebActionHelper {
    public static void followAnchor(Activity activity) {
        IKLog.i("web: followAnchor has no live room here");
    }

    public static void setShareRedPocketImageInfo(Activity activity, RedPocketImageModel model) {
        IKLog.i("web: shareRedPocketImage has no live room here");
    }

    public static void updateLivePreInfo(Activity activity, LivePreInfoModel model) {
        IKLog.i("web: updatePreData has no live room here");
    }
}
