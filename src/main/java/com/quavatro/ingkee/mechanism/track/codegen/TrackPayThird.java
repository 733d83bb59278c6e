/*
 * Carries the pay_third event, logged as LogType.Visit, with one String field, platform, that
 * starts as the empty string.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "pay_third", type = LogType.Visit, first = false, num = false)
public class TrackPayThird implements ProguardKeep {
    // 第三方平台名称
    public String platform  = "";
}
