/*
 * Carries the room_msg_click Click event with live_id and show_id as empty-initialised Strings;
 * TrackRoomMsgShow has the same fields but is logged as Action.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "room_msg_click", type = LogType.Click, first = false, num = false)
public class TrackRoomMsgClick implements ProguardKeep {
    // 直播ID
    public String live_id  = "";
    
    // 展示ID
    public String show_id  = "";
}
