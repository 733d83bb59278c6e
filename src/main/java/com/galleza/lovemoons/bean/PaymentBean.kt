/*
 * Holds one payment option parsed by Gson, which maps the JSON keys num, sys_num and pay_money
 * onto gold, sysGold and value.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class PaymentBean(
    val id: Int,
    @SerializedName("num")
    val gold: Int,
    @SerializedName("sys_num")
    val sysGold: Int,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("pay_money")
    val value: Int,
    val coupon: List<PaymentCoupon> = emptyList()
) : ProguardKeep
