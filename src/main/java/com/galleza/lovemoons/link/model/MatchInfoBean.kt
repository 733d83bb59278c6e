package com.galleza.lovemoons.link.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A page of matched users (o.MatchApi: api/matching/match_active_user, list_video_match_history). */
data class MatchInfoBean(
        val list: List<MatchUserBean> = emptyList(),
        @SerializedName("has_more")
        val hasMore: Int = 0
) : ProguardKeep
