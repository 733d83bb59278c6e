/*
 * Carries the share_pic_save Click event with one live_uid String field, initialised empty,
 * matching TrackSharePic and TrackShareCopyUrl.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "share_pic_save", type = LogType.Click, first = false, num = false)
public class TrackSharePicSave implements ProguardKeep {
    //主播UID
    public String live_uid = "";
    
    
}
