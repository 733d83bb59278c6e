/*
 * Carries the share_copy_url Click event with a single String field, live_uid, initialised to the
 * empty string, the same shape as TrackSharePic.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "share_copy_url", type = LogType.Click, first = false, num = false)
public class TrackShareCopyUrl implements ProguardKeep {
    //主播UID
    public String live_uid = "";
    
    
}
