/*
 * Declares the click event gift_contribution_rule, neither immediate nor persistent, and carries
 * no fields.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "gift_contribution_rule"
)
public class TrackGiftContributionRule implements ProguardKeep {
}
