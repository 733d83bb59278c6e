/*
 * Declares the record for the hall_tab_visit tracking log, of Visit type with first and num false;
 * its three string fields start empty rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "hall_tab_visit", num = false, type = LogType.Visit)
public class TrackHallTabVisit implements ProguardKeep {
    public String tab_key = "";
    public String city = "";
    public String gender = "";
}
