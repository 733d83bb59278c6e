/*
 * Declares the link_conn_break Quality tracking record with host, port, conn, cause and
 * conn_state, each a string that starts empty rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_conn_break", num = false, type = LogType.Quality)
public class TrackLinkConnBreak implements ProguardKeep {
    public String host = "";
    public String port = "";
    public String conn = "";
    public String cause = "";
    public String conn_state = "";
}
