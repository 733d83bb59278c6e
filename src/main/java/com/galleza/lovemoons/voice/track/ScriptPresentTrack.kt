package com.galleza.lovemoons.voice.track

import com.quavatro.inke.base.track.LogType
import common.UserManager
import common.TrackEvent

/**
 * <pre>
 * 剧本查看
 * key: script_show
 * uid: 用户id
 * script_id: 脚本id
 * background_id: 全局背景id
 * </pre>
 */
@TrackEvent(
    type = LogType.Action,
    realTime = false,
    cache = true,
    name = "script_show"
)
class ScriptPresentTrack(
    val uid: Int = UserManager.getInstance().uid,
    val script_id: String = "",
    val background_id: String = ""
) : IVoiceCardTracker
