package com.galleza.lovemoons.voice.track

import com.quavatro.inke.base.track.LogType
import common.UserManager
import common.TrackEvent

/**
 * <pre>
 * 点击切换剧本
 * key: change_script_click
 *      uid: 用户id
 *      script_id: 脚本id
 *      background_id: 全局背景id
 * </pre>
 */
@TrackEvent(
    type = LogType.Action,
    realTime = false, cache = false,
    name = "change_script_click"
)
class ScriptChangeTrack(
    val uid: Int = UserManager.getInstance().uid,
    val script_id: String = "",
    val background_id: String = ""
) : IVoiceCardTracker
