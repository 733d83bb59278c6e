/*
 * Declares the home_rec_show Action tracking record, which carries a list of nested Info entries,
 * each with position, time range, room title and tag fields.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import java.util.List;

import common.TrackLog;
@TrackLog(first = false, key = "home_rec_show", num = false, type = LogType.Action)
public class TrackHomeRecommendShow implements ProguardKeep {
    /**
     * Starts null, since no empty list is created, so it must be assigned before entries are
     * added.
     */
    public List<Info> infos;

    public static class Info implements ProguardKeep {
        /**
         * Unlike the later Info fields, live_id and live_uid have no default and stay null until
         * set.
         */
        public String live_id;
        public String live_uid;
        public String pos = "";
        public String start = "";
        public String end = "";
        public String stime = "";
        public String etime = "";
        public String room_title = "";
        public String tagid = "";
        public String tag_name = "";
    }
}
