package com.galleza.lovemoons.view

import android.widget.ImageView
import android.widget.PopupWindow
import com.galleza.lovemoons.R

internal class GiftNumDismissListener(
	private val outer: GiftSendCoroutine,
) : PopupWindow.OnDismissListener {

	override fun onDismiss() {
		(outer.owner.owner.findCachedViewById(R.id.giftSendNumArrow) as ImageView).isSelected = false
		IMGiftWallView.setGiftNumPopup(outer.owner.owner, null)
	}
}
