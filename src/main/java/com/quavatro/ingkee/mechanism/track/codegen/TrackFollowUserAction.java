/*
 * Declares the action-type event follow_user_action, the only one among these events marked both
 * immediate and persistent. Its seven string fields, from follow_uid through token, each start
 * empty until the caller fills them.
 */
package com.quavatro.ingkee.mechanism.track.codegen;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.inke.base.track.LogType;

import common.TrackEvent;
@TrackEvent(
        type = LogType.Action,
        immediate = true,
        persistent = true,
        name = "follow_user_action"
)
public class TrackFollowUserAction implements ProguardKeep {

    // 被作用的主播 uid
    public String follow_uid = "";
    // 关注或取消用户
    public String action = "";
    // 操作的对象类型
    public String obj_type = "";
    // 操作的对象ID
    public String obj_id = "";
    // 操作时的身份
    public String role = "";
    // 操作时的位置
    public String pos = "";
    // 透传内容
    public String token = "";
}
