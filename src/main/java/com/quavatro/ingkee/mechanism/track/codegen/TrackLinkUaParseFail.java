/*
 * Declares the link_ua_parse_fail Quality tracking record, with the same empty-string fields as
 * link_sa_parse_fail, from host and port through rescode, body_len, cause and conn_state, plus one
 * more field, conn.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_ua_parse_fail", num = false, type = LogType.Quality)
public class TrackLinkUaParseFail implements ProguardKeep {
    public String host = "";
    public String port = "";
    public String cmd = "";
    public String seq = "";
    public String version = "";
    public String rescode = "";
    public String body_len = "";
    public String cause = "";
    public String conn_state = "";
    public String conn = "";
}
