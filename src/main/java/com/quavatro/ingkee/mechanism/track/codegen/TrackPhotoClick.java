/*
 * Carries the photo_click Click event with one String field, enter, which holds the empty string
 * until a caller assigns it.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "photo_click", type = LogType.Click, first = false, num = false)
public class TrackPhotoClick implements ProguardKeep {
    // 入口
    public String enter  = "";
}
