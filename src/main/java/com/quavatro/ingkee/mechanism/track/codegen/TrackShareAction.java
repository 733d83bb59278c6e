/*
 * Carries the share_action Action event in eight String fields that start empty; it is the only
 * event here with both num and first set to true, and timestamp is text rather than a number.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "share_action", num = true, type = LogType.Action, first = true)
public class TrackShareAction implements ProguardKeep {
    // 分享类型
    public String type  = "";
    
    // 分享阶段
    public String stage  = "";
    
    // 分享对象
    public String obj_id  = "";
    
    // 分享对象的uid
    public String obj_uid  = "";
    
    // 角色
    public String role  = "";
    
    // 平台名称
    public String platform  = "";
    
    // 分享方式
    public String method  = "";
    
    // 发起分享的时间戳
    public String timestamp  = "";
}
