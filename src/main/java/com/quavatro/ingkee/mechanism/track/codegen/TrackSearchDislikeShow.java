/*
 * Carries the search_dislike_show Action event with live_id, live_uid, pos and token as
 * empty-initialised Strings, the same fields as each TrackSeachLiveShow.Info entry.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "search_dislike_show", type = LogType.Action, first = false, num = false)
public class TrackSearchDislikeShow implements ProguardKeep {
    // 直播间id
    public String live_id  = "";
    
    // 主播uid
    public String live_uid  = "";
    
    // 位置
    public String pos  = "";
    
    // 请求token
    public String token  = "";
}
