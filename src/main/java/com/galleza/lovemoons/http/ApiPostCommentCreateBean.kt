package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/post/comment/create: the post, the text and the user replied to (0: none). */
data class ApiPostCommentCreateBean(
        @SerializedName("post_id")
        val postId: Long,
        val content: String,
        @SerializedName("reply_uid")
        val replyUid: Int = 0
) : ProguardKeep
