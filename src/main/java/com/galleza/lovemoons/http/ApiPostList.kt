/*
 * Pairs the posts with next_version_id and a has_more number, which hasMore() turns into a Boolean
 * for whoever pages through the timeline.
 */
package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.TimelinePost
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A page of timeline posts (api/post/recommend, followers_feed, feed/list). */
data class ApiPostList(
        val list: List<TimelinePost>? = null,
        @SerializedName("next_version_id")
        val nextVersionId: Long = 0,
        @SerializedName("has_more")
        val hasMore: Int = 0
) : ProguardKeep {

    /**
     * True only when has_more is exactly 1. The default 0, or any other value, is read as the last
     * page.
     */
    fun hasMore(): Boolean = hasMore == 1
}
