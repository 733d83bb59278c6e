/*
 * Marks the mess_push event; unlike every other mess_ event class here it is logged as
 * LogType.Visit, and it has no fields.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_push", type = LogType.Visit, first = false, num = false)
public class TrackMessPush implements ProguardKeep {
}
