/*
 * Marks the mess_action event, logged as LogType.Click; it declares no fields, so it carries no
 * parameters of its own.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_action", type = LogType.Click, first = false, num = false)
public class TrackMessAction implements ProguardKeep {
}
