/*
 * Declares the link_sa_subscribe Quality tracking record, with the same seven empty-string fields
 * as link_sa_connect, from stat and host through slot, cause and conn_state.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_sa_subscribe", num = false, type = LogType.Quality)
public class TrackLinkSaSubscribe implements ProguardKeep {
    public String stat = "";
    public String host = "";
    public String port = "";
    public String cost = "";
    public String slot = "";
    public String cause = "";
    public String conn_state = "";
}
