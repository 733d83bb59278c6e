/*
 * Holds one coupon attached to a payment option, parsed by Gson from snake_case JSON keys onto
 * shorter property names.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * The id and status fields have no SerializedName, so they are read from JSON keys with the same
 * names.
 */
class PaymentCoupon (
    val id: Int,
    @SerializedName("coupon_effective_duration")
    val duration: Int,
    @SerializedName("coupon_amount")
    val amount: Int,
    @SerializedName("expire_time")
    val expireTime: Int,
    val status: Int,
    @SerializedName("coupon_trigger_amount")
    val triggerAmount: Int,
    @SerializedName("coupon_type")
    val type: Int,
    @SerializedName("coupon_discount")
    val discount: Int
) : ProguardKeep
