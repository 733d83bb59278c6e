/*
 * Declares the link_ua_connect Quality tracking record; its seven string fields match
 * link_ua_handshake and link_ua_login by name and start empty, so port and cost are text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_ua_connect", num = false, type = LogType.Quality)
public class TrackLinkUaConnect implements ProguardKeep {
    public String stat = "";
    public String host = "";
    public String port = "";
    public String cost = "";
    public String cause = "";
    public String conn_state = "";
    public String conn = "";
}
