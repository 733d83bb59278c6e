package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/payment/create (o.WalletApi.createPayment): the product, the way of paying and the coupon used (0: none). */
data class PaymentCreateParam(
        val id: Int,
        @SerializedName("pay_type")
        val payType: String,
        @SerializedName("coupon_id")
        val couponId: Int = 0
) : ProguardKeep
