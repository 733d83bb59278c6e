/*
 * Builds share-action and share-result tracking records and sends them through Trackers, linking
 * the two by a shared static timestamp.
 */
package o;

import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.ingkee.mechanism.track.codegen.TrackShareAction;
import com.quavatro.ingkee.mechanism.track.codegen.TrackShareResult;

public class TrackReporter {
    /**
     * Set by each trackShare call and read by trackShareResult, so a result carries the time of
     * the latest share action.
     */
    private static volatile String lastTimestamp;

    public static void trackShare(String liveId, int liveUid, String role, String shareFrom, String platform, String method, String type, String state, String stage){
        TrackShareAction trackShareAction=new TrackShareAction();
        trackShareAction.method = method;
        trackShareAction.type = type;
        trackShareAction.stage = stage;
        trackShareAction.obj_id = liveId;
        trackShareAction.obj_uid = String.valueOf(liveUid);
        trackShareAction.role = toRole(role);
        setTimestamp(String.valueOf(System.currentTimeMillis()));
        trackShareAction.timestamp = lastTimestamp;
        trackShareAction.platform = platform;
        Trackers.sendTrackData(trackShareAction);
    }

    /**
     * Maps role codes to names, for example "1" becomes "user"; any other value, including null,
     * is returned unchanged.
     */
    private static String toRole(String role) {
        if ("0".equalsIgnoreCase(role)) {
            role = "liver";
        } else if ("1".equalsIgnoreCase(role)) {
            role = "user";
        } else if ("2".equalsIgnoreCase(role)) {
            role = "manager";
        }
        return role;
    }

    public static void trackShareResult(String liveId, int liveUid, String platform, String status,  String errmsg, String errorCode){
        TrackShareResult trackShareResult=new TrackShareResult();
        trackShareResult.obj_uid = String.valueOf(liveUid);
        trackShareResult.obj_id = liveId;
        trackShareResult.errmsg = errmsg;
        trackShareResult.platform = platform;
        trackShareResult.status = status;
        // Before any call to trackShare or setTimestamp the field is null, so String.valueOf gives
        // the text "null".
        trackShareResult.timestamp = String.valueOf(lastTimestamp);
        Trackers.sendTrackData(trackShareResult);
    }

    /**
     * Replaces the timestamp that the next trackShareResult reports; trackShare also calls it with
     * the current time in milliseconds.
     */
    public static void setTimestamp(String time){
        lastTimestamp=time;
    }
}
