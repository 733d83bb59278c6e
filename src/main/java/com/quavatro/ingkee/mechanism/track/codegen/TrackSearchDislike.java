/*
 * Carries the search_dislike Action event with five String fields, all starting empty; the first
 * four match TrackSearchDislikeShow and the extra dislike field holds the reason.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "search_dislike", type = LogType.Action, first = false, num = false)
public class TrackSearchDislike implements ProguardKeep {
    // 直播间id
    public String live_id  = "";
    
    // 主播uid
    public String live_uid  = "";
    
    // 位置
    public String pos  = "";
    
    // 请求token
    public String token  = "";
    
    // 不喜欢原因
    public String dislike  = "";
}
