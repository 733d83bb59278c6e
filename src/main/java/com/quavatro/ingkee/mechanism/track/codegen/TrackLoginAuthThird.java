/*
 * Declares the login_auth_third Action tracking record with num set to true; it adds platform to
 * errcode, errmsg, layout and enter, all strings starting empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "login_auth_third", num = true, type = LogType.Action)
public class TrackLoginAuthThird implements ProguardKeep {
    public String platform = "";
    public String errcode = "";
    public String errmsg = "";
    public String layout = "";
    public String enter = "";
}
