/*
 * Carries the rec_card_show Action event, with num set to true, through three int ids that default
 * to 0 and two String ids that default to null because none is initialised.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "rec_card_show", type = LogType.Action, num = true, first = false)
public class TrackRecCardShow implements ProguardKeep {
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
