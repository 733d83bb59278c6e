package com.galleza.lovemoons.view

import android.view.View
import android.widget.ImageView
import com.galleza.lovemoons.R
import common.GiftWallPopup
import kotlinx.coroutines.CoroutineScope

/**
 * The family gift wall's count list, opened from its count box (GiftWallClickHandler): the arrow points up while
 * it is open, a pick shows the count (GiftWallCountLambda), closing it lowers the arrow (GiftWallPopupDismissListener).
 */
internal class GiftWallLoadCoroutine(val listener: GiftWallClickHandler, private val anchor: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (listener.view.findCachedViewById(R.id.giftSendNumArrow) as ImageView).isSelected = true
        val popup = GiftWallPopup(listener.context, GiftWallCountLambda(this))
        popup.setOnDismissListener(GiftWallPopupDismissListener(this))
        GroupChatGiftWallView.updateSendPopup(listener.view, popup)
        popup.showAsDropDown(anchor)
    }
}
