/*
 * Carries the radio_mixer_change Click event with two String fields, live_id and id, both
 * initialised to the empty string rather than left null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "radio_mixer_change", type = LogType.Click, first = false, num = false)
public class TrackRadioMixerChange implements ProguardKeep {
    // 直播id
    public String live_id  = "";
    
    // 混音id
    public String id  = "";
}
