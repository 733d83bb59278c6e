/*
 * Declares the link_sa_connect Quality tracking record; its seven string fields, shared by name
 * with link_sa_subscribe and link_sa_unsubscribe, start empty, so port and cost are carried as
 * text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_sa_connect", num = false, type = LogType.Quality)
public class TrackLinkSaConnect implements ProguardKeep {
    public String stat = "";
    public String host = "";
    public String port = "";
    public String cost = "";
    public String slot = "";
    public String cause = "";
    public String conn_state = "";
}
