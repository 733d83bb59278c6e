/*
 * Marks the mess_push_close event as LogType.Click; like mess_push_open it declares no fields.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_push_close", type = LogType.Click, first = false, num = false)
public class TrackMessPushClose implements ProguardKeep {
}
