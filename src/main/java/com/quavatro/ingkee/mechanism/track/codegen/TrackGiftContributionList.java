/*
 * Declares the click event gift_contribution_list, neither immediate nor persistent, carrying one
 * type string that starts as empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "gift_contribution_list"
)
public class TrackGiftContributionList implements ProguardKeep {
    public String type = "";
}
