package com.galleza.lovemoons.family.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Answer of api/family/search. */
data class ApiChatGroupSearchBean(
        @SerializedName("total") val total: Int = 0,
        @SerializedName("familys") val list: List<SimpleFamily> = emptyList()
) : ProguardKeep
