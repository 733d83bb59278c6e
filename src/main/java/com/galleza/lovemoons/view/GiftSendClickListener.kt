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
import common.ClickUtils
import common.GiftNumPopup
import common.WalletManager
import common.bindToView

class GiftSendClickListener(
    private val giftWall: IMGiftWallView,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!ClickUtils.isFastClick(v)) {
            GlobalScope.launch(Dispatchers.Main) {
                // A different gift is selected now, so the shown count starts over
                if (IMGiftWallView.getGiftAdapter(giftWall).giftBean != IMGiftWallView.getLastGift(giftWall)) {
                    (giftWall.findCachedViewById(R.id.giftWallNum) as TextView).text =
                        decode(byteArrayOf(), null, null, TextUtils.getOffsetAfter("", 0) + 127).intern()
                }
                val maxGift = IMGiftWallView.getGiftAdapter(giftWall).giftBean?.gold
                    ?: 10
                val num = try {
                    (giftWall.findCachedViewById(R.id.giftWallNum) as TextView).text.substring(1).toInt()
                } catch (e: IndexOutOfBoundsException) {
                    1
                } catch (e: NumberFormatException) {
                    1
                }
                val maxNum = IMGiftWallView.getGiftAdapter(giftWall).giftBean?.maxNum
                    ?: (WalletManager.Companion.getBalance() / if (maxGift > 0) maxGift else 10)
                (giftWall.findCachedViewById(R.id.giftSendNumArrow) as ImageView).isSelected = true
                IMGiftWallView.showNumPicker(giftWall,
                    GiftNumPopup(context, giftWall).apply {
                        setOnDismissListener {
                            (giftWall.findCachedViewById(R.id.giftSendNumArrow) as ImageView).isSelected = false
                        }
                    }.setNumRange(num, maxNum).setOnNumSelectListener { selected ->
                        (giftWall.findCachedViewById(R.id.giftWallNum) as TextView).text = "x$selected"
                    })
                IMGiftWallView.getPicker(giftWall)
                    ?.showAt(giftWall.findCachedViewById(R.id.giftWallNumLayout) as LinearLayout)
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
