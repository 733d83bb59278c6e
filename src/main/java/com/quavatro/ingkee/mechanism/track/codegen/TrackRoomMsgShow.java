/*
 * Carries the room_msg_show Action event with the same live_id and show_id String fields as
 * TrackRoomMsgClick, both starting as the empty string.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "room_msg_show", type = LogType.Action, first = false, num = false)
public class TrackRoomMsgShow implements ProguardKeep {
    // 直播ID
    public String live_id  = "";
    
    // 展示ID
    public String show_id  = "";
}
