/*
 * Carries the pay_first_recharge Click event with String fields enter and stage, both starting
 * empty; like pay_confirm, its annotation sets first to true.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "pay_first_recharge", num = false, type = LogType.Click, first = true)
public class TrackPayFirstRecharge implements ProguardKeep {
    // 入口
    public String enter  = "";
    
    // 充值阶段
    public String stage  = "";
}
