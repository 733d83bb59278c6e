/*
 * Declares the link_sa_parse_fail Quality tracking record, whose string fields hold the host and
 * port plus cmd, seq, version, rescode, body_len and cause, all starting empty so values like
 * body_len travel as text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_sa_parse_fail", num = false, type = LogType.Quality)
public class TrackLinkSaParseFail implements ProguardKeep {
    public String host = "";
    public String port = "";
    public String cmd = "";
    public String seq = "";
    public String version = "";
    public String rescode = "";
    public String body_len = "";
    public String cause = "";
    public String conn_state = "";
}
