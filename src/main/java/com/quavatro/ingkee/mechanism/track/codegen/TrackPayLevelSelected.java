/*
 * Carries the pay_level_selected Click event with the same two String fields as TrackPayConfirm,
 * level and enter, but with first set to false.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "pay_level_selected", type = LogType.Click, first = false, num = false)
public class TrackPayLevelSelected implements ProguardKeep {
    // 充值档位
    public String level  = "";
    
    // 入口
    public String enter  = "";
}
