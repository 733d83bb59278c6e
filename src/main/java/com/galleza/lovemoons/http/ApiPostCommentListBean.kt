/*
 * Pairs a page of comments with its last_id, the total count and a has_more number; has_more is
 * read through hasMore() rather than directly.
 */
package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.TimelineComment
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A page of a post's comments (api/post/comment/page). */
data class ApiPostCommentListBean(
        val comments: List<TimelineComment>? = null,
        @SerializedName("last_id")
        val lastId: Long = 0,
        @SerializedName("has_more")
        val hasMore: Int = 0,
        val total: Int = 0
) : ProguardKeep {

    /**
     * True only when has_more is exactly 1. The default 0, or any other number such as 2, means
     * there are no more pages.
     */
    fun hasMore(): Boolean = hasMore == 1
}
