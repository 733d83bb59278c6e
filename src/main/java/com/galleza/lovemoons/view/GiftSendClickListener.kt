/*
 * Handles a click on the gift send control in one of two modes, chosen by constructor. Built with
 * a SendGiftDialog, it passes the click and view to the dialog's sendGift; built with a gift wall
 * and context, it opens a count picker for the selected gift. Both modes ignore fast repeat
 * clicks, launch on the main dispatcher and bind the job to the clicked view. The picker writes
 * its choice to the count label as x followed by the number, and this listener parses that label
 * to seed the picker.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickUtils
import common.GiftNumPopup
import common.UserAccount
import util.bindToView
import util.isFastClick

/**
 * The public constructors set either the wall and context or the dialog, never both.
 */
class GiftSendClickListener private constructor(
    private val wallView: IMGiftWallView?,
    private val wallContext: Context?,
    private val dialog: SendGiftDialog?
) : View.OnClickListener {

    constructor(giftWall: IMGiftWallView, context: Context) : this(giftWall, context, null)

    constructor(dialog: SendGiftDialog) : this(null, null, dialog)

    /**
     * Asserts non-null, so reading it in dialog mode throws; only the wall path uses it.
     */
    private val giftWall: IMGiftWallView
        get() = wallView!!

    private val context: Context
        get() = wallContext!!

    override fun onClick(v: View) {
        // Dialog mode returns early, so the wall and context getters are never touched.
        if (dialog != null) {
            val view = v
            if (view.isFastClick()) return
            GlobalScope.launch(Dispatchers.Main) {
                dialog.sendGift(this@GiftSendClickListener, view)
            }.bindToView(view!!)
            return
        }
        if (!ClickUtils.isFastClick(v)) {
            GlobalScope.launch(Dispatchers.Main) {
                // A different gift is selected now, so the shown count starts over
                if (IMGiftWallView.getGiftAdapter(giftWall).getSelect() != IMGiftWallView.getLastGift(giftWall)) {
                    (giftWall.findViewById<View>(R.id.giftWallNum) as TextView).text =
                        decode(byteArrayOf(), null, null, TextUtils.getOffsetAfter("", 0) + 127).intern()
                }
                // With nothing selected, the price defaults to 10.
                val maxGift = IMGiftWallView.getGiftAdapter(giftWall).getSelect()?.gold
                    ?: 10
                // Drops the label's first character, so x5 parses to 5; an empty or non-numeric
                // label counts as one.
                val num = try {
                    (giftWall.findViewById<View>(R.id.giftWallNum) as TextView).text.substring(1).toInt()
                } catch (e: IndexOutOfBoundsException) {
                    1
                } catch (e: NumberFormatException) {
                    1
                }
                // Integer division of the user's gold by the price: 1000 gold at a price of 30
                // gives 33. A price of zero or below uses 10 instead, which avoids dividing by
                // zero.
                val maxNum = (UserAccount.gold() / if (maxGift > 0) maxGift else 10)
                (giftWall.findViewById<View>(R.id.giftSendNumArrow) as ImageView).isSelected = true
                IMGiftWallView.showNumPicker(giftWall,
                    GiftNumPopup(context, giftWall).apply {
                        setOnDismissListener(GiftNumDismissListener(giftWall))
                    }.setNumbers(num, maxNum).setOnNumSelected { selected ->
                        (giftWall.findViewById<View>(R.id.giftWallNum) as TextView).text = "x$selected"
                    })
                // Shows the stored picker anchored to the count layout; if none is stored, nothing
                // appears.
                IMGiftWallView.getPicker(giftWall)
                    ?.show(giftWall.findViewById<View>(R.id.giftWallNumLayout) as LinearLayout)
            }.bindToView(v)
        }
    }

    private companion object {
        private val keyTable = charArrayOf()
        private val keyShift = 79
        private val decodeBytes = true
        private val decodeChars = true

        // Reads the indices back to front and maps each one through the key table
        private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
            if (decodeBytes) {
                val length = bytes!!.size
                val result = CharArray(length)
                for (i in 0 until length) {
                    // Adds offset to the index before the lookup, whereas the int and char
                    // branches subtract it.
                    result[i] = (keyTable[bytes[length - 1 - i] + offset].code - keyShift).toChar()
                }
                return String(result)
            }
            if (!decodeChars) {
                val length = ints!!.size
                val result = CharArray(length)
                for (i in 0 until length) {
                    result[i] = (keyTable[ints[length - 1 - i] - offset].code - keyShift).toChar()
                }
                return String(result)
            }
            val length = chars!!.size
            val result = CharArray(length)
            for (i in 0 until length) {
                result[i] = (keyTable[chars[length - 1 - i].code - offset].code - keyShift).toChar()
            }
            return String(result)
        }
    }
}
