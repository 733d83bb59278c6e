/*
 * Carries the login_result event as six public String fields that callers assign directly; each
 * starts as the empty string, so a field left unset holds "" rather than null, and the annotation
 * sets num to true.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(qualifications = "login_result", num = true, type = LogType.Action, first = false)
public class TrackLoginResult implements ProguardKeep {
    // 平台
    public String platform  = "";
    
    // 状态码
    public String errcode  = "";
    
    // 提示信息
    public String errmsg  = "";
    
    // 是否新用户
    public String is_new  = "";
    
    // 登录入口
    public String enter  = "";
    
    // 分组
    public String group  = "";
}
