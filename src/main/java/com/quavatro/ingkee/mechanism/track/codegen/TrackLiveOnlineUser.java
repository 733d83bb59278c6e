/*
 * Declares the live_online_user Click tracking record, holding live_id and live_uid as strings
 * that start empty rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_online_user", num = false, type = LogType.Click)
public class TrackLiveOnlineUser implements ProguardKeep {
    public String live_id = "";
    public String live_uid = "";
}
