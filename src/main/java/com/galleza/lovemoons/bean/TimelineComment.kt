package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A comment on a timeline post (api/post/comment/create, comment/page, notices). */
data class TimelineComment(
        @SerializedName("comment_id")
        val commentId: Long = 0,
        @SerializedName("post_id")
        val postId: Long = 0,
        val uid: Int = 0,
        val content: TimelineCommentContent? = null,
        @SerializedName("create_time")
        val createTime: Long = 0,
        @SerializedName("comment_user")
        val commentUser: TimelineCommentUser = TimelineCommentUser()
) : ProguardKeep
