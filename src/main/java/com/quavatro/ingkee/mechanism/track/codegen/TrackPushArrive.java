/*
 * Carries the push_arrive Action event in eight public String fields, each starting as the empty
 * string, which callers fill in directly.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "push_arrive", type = LogType.Action, first = false, num = false)
public class TrackPushArrive implements ProguardKeep {
    /**
     * Held as a String like every field here, so a numeric time must be turned into text by the
     * caller.
     */
    public String timestamp  = "";
    
    /**
     * task_id and msgtime also appear under the same names in TrackPushClick and TrackPushShow.
     */
    public String task_id  = "";
    
    public String msgtime  = "";
    
    // 来源
    public String source  = "";
    
    // 推送类型
    public String type  = "";
    
    // 动作
    public String action  = "";
    
    // 是否允许app通知
    public String notify_enabled  = "";
    
    // 业务类型
    public String busi_type  = "";
}
