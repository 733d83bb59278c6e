/*
 * Wraps the payment list response: dm_error and error_msg carry the error, balance holds a
 * PaymentBalance, and payments lists PaymentBean entries.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class PaymentListBean(
    @SerializedName("dm_error")
    val errorCode: Int = 0,
    @SerializedName("error_msg")
    val errorMsg: String = "",
    @SerializedName("balance")
    val balance: PaymentBalance,
    @SerializedName("payments")
    val payments: List<PaymentBean> = emptyList()
) : ProguardKeep
