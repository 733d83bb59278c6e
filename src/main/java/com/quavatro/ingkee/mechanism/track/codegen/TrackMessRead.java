/*
 * Marks the mess_read event as LogType.Click with no fields; it is a separate event key from
 * mess_greet_read.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_read", type = LogType.Click, first = false, num = false)
public class TrackMessRead implements ProguardKeep {
}
