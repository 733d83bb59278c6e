/*
 * Declares the click event bubble_click, neither immediate nor persistent, identifying the live
 * and the show by string ids that default to empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "bubble_click"
)
public class TrackBubbleClick implements ProguardKeep {
    public String live_id = "";
    public String show_id = "";
}
