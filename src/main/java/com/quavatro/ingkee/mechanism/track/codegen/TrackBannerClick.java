/*
 * Declares the click event banner_click, neither immediate nor persistent, carrying one field,
 * banner_id, which starts as an empty string.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "banner_click"
)
public class TrackBannerClick implements ProguardKeep {
    // 点击的广告id
    public String banner_id = "";
}
