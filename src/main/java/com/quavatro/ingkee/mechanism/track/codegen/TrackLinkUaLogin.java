/*
 * Declares the link_ua_login Quality tracking record, with the same seven empty-string fields as
 * link_ua_connect and link_ua_handshake, so its port and cost are carried as text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_ua_login", num = false, type = LogType.Quality)
public class TrackLinkUaLogin implements ProguardKeep {
    public String stat = "";
    public String host = "";
    public String port = "";
    public String cost = "";
    public String cause = "";
    public String conn_state = "";
    public String conn = "";
}
