/*
 * Carries the share_click Click event with the same five fields as TrackPictureClick in a
 * different order; the int ids default to 0 and the String ids to null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "share_click", type = LogType.Click, first = false, num = false)
public class TrackShareClick implements ProguardKeep {
    // 发送者uid
    public int send_uid;
    
    // 卡片ID
    public int card_id;
    
    // 背景ID
    public String background_id;
    
    // 脚本ID
    public String script_id;
    
    // 查看者uid
    public int view_uid;
}
