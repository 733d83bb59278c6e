/*
 * Marks the mess_great_clear event as LogType.Click and declares no fields, so it carries no
 * parameters.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mess_great_clear", type = LogType.Click, first = false, num = false)
public class TrackMessGreatClear implements ProguardKeep {
}
