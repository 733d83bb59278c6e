/*
 * Declares the like_click Click tracking record with num set to true. Its int fields default to 0,
 * and its string fields have no default and stay null until set.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "like_click", num = true, type = LogType.Click)
public class TrackLikeClick implements ProguardKeep {
    public String background_id;
    public int card_id;
    public String script_id;
    public int send_uid;
    public int view_uid;
}
