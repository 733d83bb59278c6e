/*
 * Carries the picture_click Click event with the same five fields as TrackRecCardShow; none has an
 * initializer, so the three int ids default to 0 and the two String ids to null.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "picture_click", type = LogType.Click, first = false, num = false)
public class TrackPictureClick implements ProguardKeep {
    // 卡片ID
    public int card_id;
    
    // 发送者uid
    public int send_uid;
    
    // 查看者uid
    public int view_uid;
    
    // 背景ID
    public String background_id;
    
    // 脚本ID
    public String script_id;
}
