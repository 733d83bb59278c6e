/*
 * Declares the live_music_stop Click tracking record, holding live_type, live_id and song_name as
 * strings that start empty rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_music_stop", num = false, type = LogType.Click)
public class TrackLiveMusicStop implements ProguardKeep {
    public String live_type = "";
    public String live_id = "";
    public String song_name = "";
}
