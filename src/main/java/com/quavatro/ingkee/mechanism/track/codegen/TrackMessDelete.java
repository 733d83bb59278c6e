/*
 * Marks the mess_delete event as LogType.Click; having no fields, an instance adds no parameters
 * to the event.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_delete", type = LogType.Click, first = false, num = false)
public class TrackMessDelete implements ProguardKeep {
}
