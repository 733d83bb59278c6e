/*
 * Declares the link_cjr_speed Quality tracking record, holding live_id, live_uid, server_ip, port,
 * start and end times and type, all as strings that start empty, so numbers are carried as text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_cjr_speed", num = false, type = LogType.Quality)
public class TrackLinkCjrSpeed implements ProguardKeep {
    public String live_id = "";
    public String live_uid = "";
    public String server_ip = "";
    public String port = "";
    public String start_time = "";
    public String end_time = "";
    public String type = "";
}
