/*
 * Marks the search_his event as LogType.Click; it declares no fields, so it carries no parameters.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "search_his", type = LogType.Click, first = false, num = false)
public class TrackSearchHis implements ProguardKeep {
}
