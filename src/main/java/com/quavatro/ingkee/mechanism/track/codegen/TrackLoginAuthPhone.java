/*
 * Declares the login_auth_phone Action tracking record with num set to true, holding errcode,
 * errmsg, layout and enter as strings that start empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "login_auth_phone", num = true, type = LogType.Action)
public class TrackLoginAuthPhone implements ProguardKeep {
    public String errcode = "";
    public String errmsg = "";
    public String layout = "";
    public String enter = "";
}
