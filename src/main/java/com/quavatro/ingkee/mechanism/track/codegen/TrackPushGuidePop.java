/*
 * Marks the push_guide_pop event as LogType.Visit; it declares no fields, so it carries no
 * parameters.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "push_guide_pop", type = LogType.Visit, first = false, num = false)
public class TrackPushGuidePop implements ProguardKeep {
}
