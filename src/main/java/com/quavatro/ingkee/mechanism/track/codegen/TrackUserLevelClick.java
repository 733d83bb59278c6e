/*
 * Declares the user_level_click click event with an integer up_id, defaulting to zero, and a type
 * string starting empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(type = LogType.Click, first = false, num = false, name = "user_level_click")
public class TrackUserLevelClick implements ProguardKeep {
    public int up_id;
    public String type = "";
}
