/*
 * Declares the live_fans_push_click Click tracking record, whose single live_id string starts
 * empty rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_fans_push_click", num = false, type = LogType.Click)
public class TrackLiveFansPushClick implements ProguardKeep {
    public String live_id = "";
}
