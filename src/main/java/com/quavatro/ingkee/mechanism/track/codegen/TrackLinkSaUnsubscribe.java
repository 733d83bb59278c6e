/*
 * Declares the link_sa_unsubscribe Quality tracking record, with the same seven empty-string
 * fields as link_sa_connect and link_sa_subscribe, so values such as port and cost are text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_sa_unsubscribe", num = false, type = LogType.Quality)
public class TrackLinkSaUnsubscribe implements ProguardKeep {
    public String stat = "";
    public String host = "";
    public String port = "";
    public String cost = "";
    public String slot = "";
    public String cause = "";
    public String conn_state = "";
}
