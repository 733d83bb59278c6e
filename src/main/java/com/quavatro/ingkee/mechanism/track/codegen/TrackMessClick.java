/*
 * Carries the mess_click event of LogType.Click with one String field, type, which is the empty
 * string until a caller sets it.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_click", type = LogType.Click, first = false, num = false)
public class TrackMessClick implements ProguardKeep {
    // 消息类型
    public String type  = "";
}
