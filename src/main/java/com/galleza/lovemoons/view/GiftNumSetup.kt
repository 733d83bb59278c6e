package com.galleza.lovemoons.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import common.GiftNumPopup
import common.UserAccount

/**
 * Function GiftNumSetup
 * Opens the gift number picker above the number selector.
 * Parameters:
 *  - @param my : [GiftNumClickListener]
 *  - @param clickView : [View?]
 */
internal fun GiftNumSetup(my: GiftNumClickListener, clickView: View?) = with(my) {
    // The first character of the label is not part of the number
    var currentNum = try {
        layout.findViewById<TextView>(R.id.giftNum).text.let {
            it.subSequence(1, it.length)
        }.toString().toInt()
    } catch (e: IndexOutOfBoundsException) {
        1
    } catch (e: NumberFormatException) {
        1
    }
    val maxGold = (UserAccount.gold() / if (dialog.currentGift.gold > 0) dialog.currentGift.gold else 10)
    GiftNumPopup(clickView!!.context, layout).apply {
        setOnDismissListener {
            dialog.numPopup = null
        }
    }.setNumbers(
        currentNum,
        maxGold
    ).setOnNumSelected {
        dialog.currentGift.num = it
        dialog.updateGiftNum()
    }.also { dialog.numPopup = it }
    dialog.numPopup?.show(layout.findViewById<LinearLayout>(R.id.giftNumSelectLayout))
}
