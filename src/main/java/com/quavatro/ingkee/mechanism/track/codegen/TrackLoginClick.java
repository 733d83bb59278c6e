/*
 * Declares the login_click tracking record, of Action type with num set to true, holding platform,
 * layout and button as strings that start empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "login_click", num = true, type = LogType.Action)
public class TrackLoginClick implements ProguardKeep {
    public String platform = "";
    public String layout = "";
    public String button = "";
}
