/*
 * When the popup is dismissed, clears the selected state of the send-count arrow and passes null
 * to updateSendPopup for the gift wall view.
 */
package com.galleza.lovemoons.view

import android.widget.ImageView
import android.widget.PopupWindow
import com.galleza.lovemoons.R

internal class GiftWallPopupDismissListener(private val loader: GiftWallLoadCoroutine) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        (loader.listener.view.findCachedViewById(R.id.giftSendNumArrow) as ImageView).also {
            it.isSelected = false
        }
        GroupChatGiftWallView.updateSendPopup(loader.listener.view, null)
    }
}
