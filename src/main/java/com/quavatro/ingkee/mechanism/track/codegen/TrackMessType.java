/*
 * Carries the mess_type Click event; its one String field, button, starts as the empty string
 * until the caller assigns it.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_type", type = LogType.Click, first = false, num = false)
public class TrackMessType implements ProguardKeep {
    // 点击的按钮名称
    public String button  = "";
}
