/*
 * Carries the push_click Action event in ten String fields, all starting empty, covering the
 * push's identity, its type and target, how it was opened, and the phone brand and model.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "push_click", type = LogType.Action, first = false, num = false)
public class TrackPushClick implements ProguardKeep {
    /**
     * task_id and msgtime share their names with fields of TrackPushArrive and TrackPushShow.
     */
    public String task_id  = "";
    
    public String msgtime  = "";
    
    // 推送的类型
    public String type  = "";
    
    // 推送目标
    public String target  = "";
    
    // 是否是通知栏打开
    public String is_notify  = "";
    
    // 业务类型
    public String busi_type  = "";
    
    // 推送渠道
    public String notify_channel  = "";
    
    // 手机品牌
    public String brand  = "";
    
    // 手机型号
    public String model  = "";
    
    /**
     * Like brand and model, a String that stays empty unless a caller sets it.
     */
    public String incremental  = "";
}
