/*
 * Predicate true for gifts that are not tease gifts, used by removeAll.
 */
package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.bean.GiftBean

internal object NonTeaseGiftFilter : Function1<GiftBean, Boolean> {
    override operator fun invoke(it: GiftBean): Boolean = !it.isTeaseGift
}
