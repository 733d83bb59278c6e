package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Likes of a voice signature (view/VoiceSignatureView): status 1 when the signed-in user liked it, and the count. */
data class UserLikeBean(

        @SerializedName("status")
        val status: Int,

        @SerializedName("total")
        val total: Int

) : ProguardKeep
