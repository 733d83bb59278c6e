/*
 * Declares the live_collection_click Click tracking record, holding enter, state and live_id as
 * strings that start empty rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_collection_click", num = false, type = LogType.Click)
public class TrackLiveCollectionClick implements ProguardKeep {
    public String enter = "";
    public String state = "";
    public String live_id = "";
}
