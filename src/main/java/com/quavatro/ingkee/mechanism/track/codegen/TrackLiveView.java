/*
 * Declares the live_view Action tracking record, which has first and num both true, a pairing
 * shared in this package only with live_view_quit. Its string fields start empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = true, key = "live_view", num = true, type = LogType.Action)
public class TrackLiveView implements ProguardKeep {
    public String live_id = "";
    public String show_id = "";
    public String live_uid = "";
    public String enter = "";
    public String live_type = "";
    public String timestamp = "";
    public String action = "";
    public String token = "";
    public String distance = "";
    /**
     * fliter is spelled as it stands; renaming the field changes the name it is known by.
     */
    public String fliter = "";
    public String rec_text = "";
    public String card_token = "";
    /**
     * pos through tag_name carry the same names as the fields of TrackHomeRecommendShow.Info.
     */
    public String pos = "";
    public String owner_id = "";
    public String start = "";
    public String end = "";
    public String stime = "";
    public String etime = "";
    public String room_title = "";
    public String tagid = "";
    public String tag_name = "";
}
