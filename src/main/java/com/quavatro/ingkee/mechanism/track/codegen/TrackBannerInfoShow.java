/*
 * Declares the action-type event info_banner_show, neither immediate nor persistent. Its uid,
 * eve_id and name fields each start as an empty string until set.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Action,
        immediate = false,
        persistent = false,
        name = "info_banner_show"
)
public class TrackBannerInfoShow implements ProguardKeep {
    public String uid = "";
    public String eve_id = "";
    public String name = "";
}
