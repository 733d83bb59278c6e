/*
 * Declares the link_ua_conn_sample Quality tracking record of host, port, duration_ms, state,
 * conn_state and conn, all strings starting empty, so duration_ms carries its number as text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_ua_conn_sample", num = false, type = LogType.Quality)
public class TrackLinkUaConnSample implements ProguardKeep {
    public String host = "";
    public String port = "";
    public String duration_ms = "";
    public String state = "";
    public String conn_state = "";
    public String conn = "";
}
