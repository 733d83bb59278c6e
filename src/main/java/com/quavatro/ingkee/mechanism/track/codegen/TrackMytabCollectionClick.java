/*
 * Marks the mytab_collection_click event as LogType.Click; it has no fields, so the event gets no
 * parameters from it.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "mytab_collection_click", type = LogType.Click, first = false, num = false)
public class TrackMytabCollectionClick implements ProguardKeep {
}
