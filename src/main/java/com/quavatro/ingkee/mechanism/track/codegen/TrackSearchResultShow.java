/*
 * Carries the search_result_show Action event, with num set to true, as a list of Info entries
 * that each hold one obj_uid String.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import java.util.List;

import common.TrackEvent;
@TrackEvent(qualifications = "search_result_show", type = LogType.Action, num = true, first = false)
public class TrackSearchResultShow implements ProguardKeep {
    /**
     * Null until a caller assigns a list; entries cannot be added to it before then.
     */
    public List<Info> infos = null;

    public static class Info implements ProguardKeep {
        // 搜索出来的obj_uid
        public String obj_uid = "";
    }

}
