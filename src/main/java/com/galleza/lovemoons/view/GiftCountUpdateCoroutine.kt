/*
 * Sends the gift selected in the wall's adapter as a copy, with its num taken from the count label
 * and the wall's buzId, through the wall's pGiftWall.
 */
package com.galleza.lovemoons.view

import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.R

class GiftCountUpdateCoroutine(
    private val giftWall: IMGiftWallView,
    private val view: View
) {

    suspend operator fun invoke() {
        IMGiftWallView.getGiftAdapter(giftWall).getSelect()?.safeCopy()?.also { originBean ->
            val num = try {
                (giftWall.findCachedViewById(R.id.giftWallNum) as TextView).text.substring(1).toInt()
            } catch (e: IndexOutOfBoundsException) {
                // A label that is empty, or not numeric after its first character, falls back to
                // one.
                1
            } catch (e: NumberFormatException) {
                1
            }
            originBean.also {
                it.num = num
                it.buzId = giftWall.buzId
                giftWall.pGiftWall?.sendGift(it)
            }
        }
    }
}
