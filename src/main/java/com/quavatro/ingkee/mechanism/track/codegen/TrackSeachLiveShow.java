/*
 * Carries the seach_live_show Action event as a list of Info entries, each entry holding live_id,
 * live_uid, pos and token as String fields that start empty.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import java.util.List;

import common.TrackEvent;
@TrackEvent(qualifications = "seach_live_show", type = LogType.Action, first = false, num = false)
public class TrackSeachLiveShow implements ProguardKeep {
    /**
     * Starts as null, not an empty list, so a caller must create and assign a list before any
     * entry can be added.
     */
    public List<Info> infos = null;

    /**
     * Entry type for infos; it implements ProguardKeep like the outer class and has the same four
     * fields as TrackSearchDislikeShow.
     */
    public static class Info implements ProguardKeep {
        // 直播间id
        public String live_id = "";

        // 主播id
        public String live_uid = "";

        // 位置
        public String pos = "";

        // 请求token
        public String token = "";
    }

}
