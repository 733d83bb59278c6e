/*
 * Carries the mess_enter Click event with two public String fields, obj_uid and enter, both
 * starting as the empty string so unset values are "" rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_enter", type = LogType.Click, first = false, num = false)
public class TrackMessEnter implements ProguardKeep {
    // 对方uid
    public String obj_uid  = "";
    
    // 入口
    public String enter  = "";
}
