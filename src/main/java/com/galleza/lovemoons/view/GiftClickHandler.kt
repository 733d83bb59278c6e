/*
 * Handles a tap on a gift: marks it selected, shows its formatted intimacy, disables sending and
 * refreshes the gift items in a coroutine.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GiftBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import util.JobBinder

internal class GiftClickHandler constructor(
    private val giftWall: IMGiftWallView,
    private val context: Context
) : (GiftBean) -> Unit {
    override fun invoke(bean: GiftBean) {
        IMGiftWallView.setSelectedGift(giftWall, bean)
        (giftWall.findCachedViewById(R.id.tvIntimacy) as TextView).text = context.getString(
            R.string.chat_git_wall_intimacy,
            IMGiftWallView.formatIntimacy(giftWall, bean.intimacyValue)
        )
        giftWall.setSendEnabled(false)
        // The MainScope job is handed to JobBinder with the wall view; this handler keeps no
        // reference to it.
        JobBinder.bindToView(MainScope().launch {
            giftWall.giftItemUpdate()
        }, giftWall)
    }
}
