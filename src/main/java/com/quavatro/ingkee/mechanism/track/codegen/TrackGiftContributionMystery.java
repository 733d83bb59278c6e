/*
 * Declares the click event gift_contribution_mystery, neither immediate nor persistent, with
 * action and button string fields that default to empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "gift_contribution_mystery"
)
public class TrackGiftContributionMystery implements ProguardKeep {
    public String action = "";
    public String button = "";
}
