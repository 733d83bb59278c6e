/*
 * Declares the live_background_thumbnail_click Click tracking record, whose single background_id
 * string starts empty rather than null until assigned.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_background_thumbnail_click", num = false, type = LogType.Click)
public class TrackLiveBackgroundThumbnailClick implements ProguardKeep {
    public String background_id = "";
}
