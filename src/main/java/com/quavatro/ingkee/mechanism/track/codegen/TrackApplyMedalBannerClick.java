/*
 * Declares the click event apply_medal_banner_click, neither immediate nor persistent, with no
 * fields, so it carries only its name and type.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "apply_medal_banner_click"
)
public class TrackApplyMedalBannerClick implements ProguardKeep {
}
