/*
 * Declares the link_appraise_click Click tracking record; its two string fields, type and uid,
 * have no default and stay null until assigned.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackLog;
@TrackLog(first = false, key = "link_appraise_click", num = false, type = LogType.Click)
public class TrackLinkAppraiseClick implements ProguardKeep {
    public String type;
    public String uid;
}
