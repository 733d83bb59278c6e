/*
 * Declares the click event hall_search, neither immediate nor persistent, with no fields.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "hall_search"
)
public class TrackHallSearch implements ProguardKeep {
}
