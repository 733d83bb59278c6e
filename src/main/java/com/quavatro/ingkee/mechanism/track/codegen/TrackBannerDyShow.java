/*
 * Declares the action-type event dy_banner_show, neither immediate nor persistent, with uid and
 * eve_id fields starting as empty strings.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Action,
        immediate = false,
        persistent = false,
        name = "dy_banner_show"
)
public class TrackBannerDyShow implements ProguardKeep {
    public String uid = "";
    public String eve_id = "";
}
