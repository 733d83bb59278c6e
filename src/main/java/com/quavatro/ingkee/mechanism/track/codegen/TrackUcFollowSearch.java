/*
 * Declares the uc_follow_search click event, which carries no fields; the TrackEvent annotation
 * alone describes it.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(type = LogType.Click, first = false, num = false, name = "uc_follow_search")
public class TrackUcFollowSearch implements ProguardKeep {
}
