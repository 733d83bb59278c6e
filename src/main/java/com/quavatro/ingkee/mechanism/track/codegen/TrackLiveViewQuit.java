/*
 * Declares the live_view_quit Action tracking record, with first and num true like live_view,
 * holding ids, duration_s, token, timestamp and card_token as empty-starting strings.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = true, key = "live_view_quit", num = true, type = LogType.Action)
public class TrackLiveViewQuit implements ProguardKeep {
    public String live_id = "";
    public String live_uid = "";
    public String duration_s = "";
    public String token = "";
    public String timestamp = "";
    public String card_token = "";
}
