/*
 * Carries the push_switch_moni Action event with one String field, status, which starts empty, so
 * any switch state must be written as text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "push_switch_moni", type = LogType.Action, first = false, num = false)
public class TrackPushSwitchMoni implements ProguardKeep {
    // 开关状态
    public String status  = "";
}
