/*
 * Declares the click event dz_enter, marked immediate but not persistent, with a single enter
 * string that starts empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = true,
        persistent = false,
        name = "dz_enter"
)
public class TrackDzEnter implements ProguardKeep {
    // 进入导致的具体动作
    public String enter = "";
}
