/*
 * Carries the mess_tool Click event with a single String field, tool, initialised to the empty
 * string so an unset value is "" rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_tool", type = LogType.Click, first = false, num = false)
public class TrackMessTool implements ProguardKeep {
    // 工具
    public String tool  = "";
}
