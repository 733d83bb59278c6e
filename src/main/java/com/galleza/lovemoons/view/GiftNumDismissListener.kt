/*
 * When the gift number popup is dismissed, unselects the arrow icon and clears the popup the wall
 * keeps.
 */
package com.galleza.lovemoons.view

import android.widget.ImageView
import android.widget.PopupWindow
import com.galleza.lovemoons.R

internal class GiftNumDismissListener(
	private val giftWall: IMGiftWallView,
) : PopupWindow.OnDismissListener {

	override fun onDismiss() {
		(giftWall.findCachedViewById(R.id.giftSendNumArrow) as ImageView).isSelected = false
		IMGiftWallView.setGiftNumPopup(giftWall, null)
	}
}
