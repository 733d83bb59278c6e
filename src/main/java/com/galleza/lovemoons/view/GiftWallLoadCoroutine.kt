package com.galleza.lovemoons.view

import android.view.View
import android.widget.ImageView
import com.galleza.lovemoons.R
import common.GiftWallPopup
import common.UserAccount
import kotlinx.coroutines.CoroutineScope

/**
 * The family gift wall's count list, opened from its count box (GiftWallClickHandler) with the counts the coins cover
 * for the gift picked: the arrow points up while it is open, a pick shows the count (GiftWallCountLambda), closing it
 * lowers the arrow (GiftWallPopupDismissListener).
 */
internal class GiftWallLoadCoroutine(val listener: GiftWallClickHandler, private val anchor: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (listener.view.findCachedViewById(R.id.giftSendNumArrow) as ImageView).isSelected = true
        // only the counts the coins cover, by the 1-to-1 wall's rule (GiftSendClickListener): coins / the gift's price
        val price = listener.view.currentGift?.gold ?: 10
        val popup = GiftWallPopup(listener.context, UserAccount.gold() / if (price > 0) price else 10, GiftWallCountLambda(this))
        popup.setOnDismissListener(GiftWallPopupDismissListener(this))
        GroupChatGiftWallView.updateSendPopup(listener.view, popup)
        popup.showAsDropDown(anchor)
    }
}
