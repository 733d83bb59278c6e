/*
 * Declares the user_profile visit event, with first set, carrying obj_uid and enter strings that
 * both start empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(type = LogType.Visit, first = true, num = false, name = "user_profile")
public class TrackUserProfile implements ProguardKeep {
    public String obj_uid = "";
    public String enter = "";
}
