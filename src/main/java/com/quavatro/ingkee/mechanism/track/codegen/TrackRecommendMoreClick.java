/*
 * Marks the recommend_more_click event as LogType.Click; it declares no fields, so an instance
 * contributes no parameters.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "recommend_more_click", type = LogType.Click, first = false, num = false)
public class TrackRecommendMoreClick implements ProguardKeep {
}
