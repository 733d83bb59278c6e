/*
 * Declares the click event info_banner_click, neither immediate nor persistent, with uid, eve_id
 * and name fields that each start as an empty string.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "info_banner_click"
)
public class TrackBannerInfoClick implements ProguardKeep {
    public String uid = "";
    public String eve_id = "";
    public String name = "";
}
