/*
 * Declares the link_ua_handshake Quality tracking record, with the same seven empty-string fields
 * as link_ua_connect: stat, host, port, cost, cause, conn_state and conn.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_ua_handshake", num = false, type = LogType.Quality)
public class TrackLinkUaHandshake implements ProguardKeep {
    public String stat = "";
    public String host = "";
    public String port = "";
    public String cost = "";
    public String cause = "";
    public String conn_state = "";
    public String conn = "";
}
