/*
 * Declares the live_enter_golden Click tracking record, whose single live_id string starts empty
 * rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_enter_golden", num = false, type = LogType.Click)
public class TrackLiveEnterGolden implements ProguardKeep {
    public String live_id = "";
}
