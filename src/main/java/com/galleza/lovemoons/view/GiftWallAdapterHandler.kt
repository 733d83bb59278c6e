/*
 * Shows a delivered GiftBean in a GroupChatGiftWallView by passing it to showGiftBean and turning
 * loading off. It then launches a coroutine on MainScope that sets the giftWallNum TextView's text
 * from Keys.decode. The launched job is handed to JobViewBinder.bind with the view. Keys holds a
 * fixed Long mask and a routine that turns a char array into text.
 */
package com.galleza.lovemoons.view

import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GiftBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import util.JobBinder as JobViewBinder

class GiftWallAdapterHandler(
    private val view: GroupChatGiftWallView
) : Function1<GiftBean, Unit> {

    private object Keys {
        /**
         * Second mask in decode, applied after the per-position XOR; only the low 16 bits reach
         * each output char.
         */
        private const val longKey: Long = -7917621869314303584L

        // The first char of the encoded text is the per-string key.
        fun decode(
            text: CharArray
        ): String {
            if (text.isEmpty()) return String(text) // the table is empty: a string made from the argument
            val keyFirst = text[0]
            // Output is one char shorter because index 0 carries the key and not text.
            val result = CharArray(text.size - 1)
            var i = 1
            while (i < text.size) {
                // Each char is XORed with its position times the key char, so the same plain char
                // comes out differently at each position.
                val value = (text[i].code xor i * keyFirst.code).toLong()
                // The toInt().toChar() truncation keeps only the low 16 bits of the masked Long.
                result[i - 1] = (value xor longKey).toInt().toChar()
                i++
            }
            return String(result)
        }
    }

    override fun invoke(gift: GiftBean) {
        view.showGiftBean(gift)
        view.setLoading(false)
        // The job is passed to JobViewBinder.bind along with the view.
        JobViewBinder.bind(MainScope().launch {
            (view.findCachedViewById(R.id.giftWallNum) as TextView).text =
                Keys.decode(charArrayOf()).intern()
        }, view)
    }
}
