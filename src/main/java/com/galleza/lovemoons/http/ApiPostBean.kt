package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of the post calls that name one post (core/PostApi: like, unlike, del, report, detail): the post and its author. */
data class ApiPostBean(
        @SerializedName("post_id")
        val postId: Long,
        val uid: Int = 0
) : ProguardKeep
