/*
 * Declares the live_music Click tracking record, holding live_type and live_id as strings that
 * start empty rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_music", num = false, type = LogType.Click)
public class TrackLiveMusic implements ProguardKeep {
    public String live_type = "";
    public String live_id = "";
}
