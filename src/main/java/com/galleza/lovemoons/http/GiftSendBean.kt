/*
 * Holds a gift-send response that Gson maps from the keys dm_error, error_msg and msg, pairing an
 * error code and message with the gift content. Its equality and hash both use all three fields,
 * in declaration order.
 */
package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.IMGiftContent
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class GiftSendBean(
        @SerializedName("dm_error")
        val dmError: Int,
        @SerializedName("error_msg")
        val errorMsg: String,
        @SerializedName("msg")
        val msg: IMGiftContent
) : ProguardKeep {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftSendBean) return false

        if (dmError != other.dmError) return false
        if (errorMsg != other.errorMsg) return false
        if (msg != other.msg) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds the hash with dmError and folds in each later field's hash times 31; for example,
        // dmError 2 gives 31*(31*2 + errorMsg hash) + msg hash.
        var result = dmError
        result = 31 * result + errorMsg.hashCode()
        result = 31 * result + msg.hashCode()
        return result
    }


}
