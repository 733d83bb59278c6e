/*
 * Declares the click event dy_banner_click, neither immediate nor persistent, with uid and eve_id
 * fields that start as empty strings.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "dy_banner_click"
)
public class TrackBannerDyClick implements ProguardKeep {
    public String uid = "";
    public String eve_id = "";
}
