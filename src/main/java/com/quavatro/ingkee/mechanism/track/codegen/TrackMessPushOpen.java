/*
 * Marks the mess_push_open event as LogType.Click; it declares no fields, so it carries no
 * parameters.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_push_open", type = LogType.Click, first = false, num = false)
public class TrackMessPushOpen implements ProguardKeep {
}
