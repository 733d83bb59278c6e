/*
 * Declares the user_level_up visit event, carrying only an integer up_id that defaults to zero.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(type = LogType.Visit, first = false, num = false, name = "user_level_up")
public class TrackUserLevelUp implements ProguardKeep {
    public int up_id;
}
