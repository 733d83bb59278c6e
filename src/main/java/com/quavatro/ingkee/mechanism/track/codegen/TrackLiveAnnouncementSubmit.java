/*
 * Declares the live_announcement_submit Click tracking record, with button and live_type strings
 * that start empty rather than null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "live_announcement_submit", num = false, type = LogType.Click)
public class TrackLiveAnnouncementSubmit implements ProguardKeep {
    public String button = "";
    public String live_type = "";
}
