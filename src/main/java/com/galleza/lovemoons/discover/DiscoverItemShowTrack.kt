/*
 * Records an action event named discovery_page_show that holds a list of DiscoverItemData, empty
 * by default; the annotation disables it and leaves it unsampled.
 */
package com.galleza.lovemoons.discover

import com.quavatro.inke.base.track.LogType
import common.TrackEvent
import com.galleza.lovemoons.discover.track.DiscoverItemData

@TrackEvent(type = LogType.Action, event = "discovery_page_show", enabled = false, sampled = false)
class DiscoverItemShowTrack(val infos: List<DiscoverItemData> = ArrayList()) :
    IDiscoverTracker
