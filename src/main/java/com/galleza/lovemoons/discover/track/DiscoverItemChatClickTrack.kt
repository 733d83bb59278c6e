/*
 * Describes the discovery_chat_click action event, carrying chat_uid, with reporting and caching
 * both turned off by its annotation.
 */
package com.galleza.lovemoons.discover.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent
@TrackEvent(
    shouldReport = false,
    shouldCache = false,
    eventName = "discovery_chat_click",
    type = LogType.Action
)
class DiscoverItemChatClickTrack(
    val chat_uid: String = ""
) : IDiscoverTracker
