/*
 * Carries the redbag_live_enter Click event with num set to true, holding live_id, live_uid and
 * role as String fields that start as the empty string.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "redbag_live_enter", type = LogType.Click, num = true, first = false)
public class TrackRedbagLiveEnter implements ProguardKeep {
    // 直播ID
    public String live_id  = "";
    
    // 主播uid
    public String live_uid  = "";
    
    // 当前用户角色
    public String role  = "";
}
