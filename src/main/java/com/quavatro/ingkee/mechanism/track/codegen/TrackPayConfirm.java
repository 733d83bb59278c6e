/*
 * Carries the pay_confirm Click event with String fields level and enter, both starting empty;
 * unlike most events here its annotation sets first to true.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "pay_confirm", num = false, type = LogType.Click, first = true)
public class TrackPayConfirm implements ProguardKeep {
    // 充值档位
    public String level  = "";
    
    // 入口
    public String enter  = "";
}
