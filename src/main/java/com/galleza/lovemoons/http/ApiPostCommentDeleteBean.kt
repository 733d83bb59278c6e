package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/post/comment/delete: the post and its comment. */
data class ApiPostCommentDeleteBean(
        @SerializedName("post_id")
        val postId: Long,
        @SerializedName("comment_id")
        val commentId: Long
) : ProguardKeep
