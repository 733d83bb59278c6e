/*
 * Holds a share_result action event: six public string fields, each starting empty, described by
 * the TrackEvent annotation with first and num set.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(type = LogType.Action, first = true, num = true, name = "share_result")
public class TrackShareResult implements ProguardKeep {
    public String status = "";
    public String errmsg = "";
    public String obj_id = "";
    public String obj_uid = "";
    public String platform = "";
    public String timestamp = "";
}
