/*
 * Carries the rec_card_press Click event with four String fields, tab_key, city, gender and pos;
 * pos is text too, so a numeric position must be converted by the caller.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "rec_card_press", type = LogType.Click, first = false, num = false)
public class TrackRecCardPress implements ProguardKeep {
    // 所在tab
    public String tab_key  = "";
    
    // 城市
    public String city  = "";
    
    // 性别
    public String gender  = "";
    
    // 卡片位置
    public String pos  = "";
}
