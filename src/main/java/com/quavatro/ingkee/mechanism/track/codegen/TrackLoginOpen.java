/*
 * Declares the login_open Action tracking record with num set to true, holding layout, get, enter
 * and uid as strings that start empty rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "login_open", num = true, type = LogType.Action)
public class TrackLoginOpen implements ProguardKeep {
    public String layout = "";
    public String get = "";
    public String enter = "";
    public String uid = "";
}
