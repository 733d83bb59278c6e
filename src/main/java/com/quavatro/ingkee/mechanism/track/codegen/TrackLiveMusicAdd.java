/*
 * Declares the live_music_add Click tracking record, holding live_type, live_id and pos as strings
 * that start empty, so pos is carried as text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_music_add", num = false, type = LogType.Click)
public class TrackLiveMusicAdd implements ProguardKeep {
    public String live_type = "";
    public String live_id = "";
    public String pos = "";
}
