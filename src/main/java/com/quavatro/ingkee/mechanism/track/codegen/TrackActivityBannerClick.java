/*
 * Declares the click event activity_entrance_click, marked neither immediate nor persistent. Its
 * uid, eve_id and enter_path fields start as empty strings until the caller sets them.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Click,
        immediate = false,
        persistent = false,
        name = "activity_entrance_click"
)
public class TrackActivityBannerClick implements ProguardKeep {
    public String uid = "";
    public String eve_id = "";
    public String enter_path = "";
}
