/*
 * Holds the fields of a gift-send request as an immutable value that Gson maps to JSON, binding
 * each property to the key in its @SerializedName, so userId is written under "id".
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * The six Int fields must always be given, while liveId and ids may be left out and then stay
 * null.
 */
data class ApiMessageSendGiftParam(
        /**
         * 数量
         */
        @SerializedName("repeat")
        val repeat:Int,
        /**
         * 礼物ID
         */
        @SerializedName("gift_id")
        val giftId:Int,
        /**
         * userId
         */
        @SerializedName("id")
        val userId:Int,

        @SerializedName("type")
        val type:Int,

        @SerializedName("bundle")
        val bundle:Int,

        @SerializedName("buz_id")
        val buzId:Int,

        @SerializedName("live_id")
        val liveId:String? = null,

        @SerializedName("ids")
        val ids:List<Int>? = null): ProguardKeep
