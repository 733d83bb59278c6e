/*
 * Carries the push_show Action event with five String fields, all initialised empty; it repeats
 * task_id, msgtime, type and target from TrackPushClick and notify_enabled from TrackPushArrive.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "push_show", type = LogType.Action, first = false, num = false)
public class TrackPushShow implements ProguardKeep {
    public String task_id  = "";
    
    public String msgtime  = "";
    
    // 推送的类型
    public String type  = "";
    
    // 推送目标
    public String target  = "";
    
    // 是否允许app通知
    public String notify_enabled  = "";
}
