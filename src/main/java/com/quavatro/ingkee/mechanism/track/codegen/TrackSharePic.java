/*
 * Carries the share_pic Click event with one String field, live_uid, which starts empty;
 * TrackSharePicSave uses the same field.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "share_pic", type = LogType.Click, first = false, num = false)
public class TrackSharePic implements ProguardKeep {
    //主播UID
    public String live_uid = "";


}
