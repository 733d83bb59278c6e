/*
 * Declares the click-type event bubble_start_play, neither immediate nor persistent, with live_id
 * and show_id string fields that default to empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "bubble_start_play"
)
public class TrackBubbleStartPlay implements ProguardKeep {
    public String live_id = "";
    public String show_id = "";
}
