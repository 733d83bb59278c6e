/*
 * Marks the mess_greet_read event as LogType.Click; with no fields of its own it carries no
 * parameters.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_greet_read", type = LogType.Click, first = false, num = false)
public class TrackMessGreetRead implements ProguardKeep {
}
