/*
 * Declares the live_music_play Click tracking record of live_type, live_id, song_name, source and
 * duration_s, all strings starting empty, so duration_s carries its number as text.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_music_play", num = false, type = LogType.Click)
public class TrackLiveMusicPlay implements ProguardKeep {
    public String live_type = "";
    public String live_id = "";
    public String song_name = "";
    public String source = "";
    public String duration_s = "";
}
