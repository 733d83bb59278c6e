/*
 * Gives one notice about the user's posts. isLike and isComment sort a notice by comparing its
 * type with TimelineNotifyType's codes, and there are two codes for each kind.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel
import o.TimelineNotifyType

/** One notice about the user's posts (api/post/notice/list): who liked or commented which post. */
data class TimelineNotifyBean(
        @SerializedName("seq_id")
        val seqId: Int = 0,
        val type: Int = 0,
        @SerializedName("post_id")
        val postId: Long = 0,
        @SerializedName("create_time")
        val createTime: Long = 0,
        @SerializedName("from_user")
        val userInfo: UserModel? = null,
        @SerializedName("post_detail")
        val postDetail: TimelinePost? = null,
        @SerializedName("current_comment")
        val currentComment: TimelineComment? = null,
        @SerializedName("my_comment")
        val myComment: TimelineComment? = null
) : ProguardKeep {

    /**
     * True when the type is either of the two like codes.
     */
    val isLike: Boolean
        get() = type == TimelineNotifyType.LIKE_DYNAMIC || type == TimelineNotifyType.LIKE_VIDEO

    /**
     * True for either of the two comment codes. A type that matches none of the four codes gives
     * false for both this and isLike.
     */
    val isComment: Boolean
        get() = type == TimelineNotifyType.COMMENT_DYNAMIC || type == TimelineNotifyType.COMMENT_VIDEO
}
