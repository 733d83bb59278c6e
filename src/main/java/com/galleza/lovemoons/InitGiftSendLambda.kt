package com.galleza.lovemoons

import com.galleza.lovemoons.http.GiftSendBean

internal object InitGiftSendLambda : (GiftSendBean) -> Unit {
    override fun invoke(bean: GiftSendBean) {
        // Nothing to do with the sent gift here.
    }
}
