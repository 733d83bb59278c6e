/*
 * Declares the live_stream_push Quality tracking record with num set to true, holding the live_id,
 * timestamp, encoder and connection fields, resolution and fps, exposure values, pk fields and a
 * custom field.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_stream_push", num = true, type = LogType.Quality)
public class TrackLiveStreamPush implements ProguardKeep {
    public String live_id = "";
    public String timestamp = "";
    public String bitrate = "";
    public String encoder = "";
    public String connect = "";
    public String stream_type = "";
    public String server_ip = "";
    public String domain = "";
    public String resolution = "";
    public String fps = "";
    public String delaytime = "";
    public String capturefps = "";
    public String expos_value = "";
    public String expos_point = "";
    public String pk_fighting = "";
    public String pk_status = "";
    public String custom = "";
}
