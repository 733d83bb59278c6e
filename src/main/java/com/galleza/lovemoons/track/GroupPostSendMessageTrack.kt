/*
 * Describes a batch_greet_send action event with content type, content, creation time and a
 * UserInfo list that is empty by default.
 */
package com.galleza.lovemoons.track

import common.TrackEvent
import com.quavatro.inke.base.track.LogType

@TrackEvent(type = LogType.Action, realTime = false, withBaseInfo = false, name = "batch_greet_send")
class GroupPostSendMessageTrack(val content_type: Int, val content: String, val create_time: Long, var tids: List<UserInfo> = ArrayList()) : GroupPostTrack()
