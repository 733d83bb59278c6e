package com.galleza.lovemoons.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * Data of api/payment/create (o.WalletApi.createPayment): the order, and what the pay SDKs are handed for it
 * (WeChat: partnerid, prepayid, noncestr, timestamp, sign; Alipay: sign_date).
 */
data class PaymentOrderBean(
        val order: String = "",
        val partnerid: String = "",
        val prepayid: String = "",
        val noncestr: String = "",
        val timestamp: String = "",
        val sign: String = "",
        val sign_date: String = ""
) : ProguardKeep
