/*
 * Opens a liked card's detail screen once the card has loaded, or shows a toast instead.
 * LikedItemObserver receives the loaded card through onDataChanged and passes it to openCard.
 * openCard launches CardActivity only for a card that exists and is not deleted. The total count
 * from InitRecyclerViewListener goes on to that screen unchanged.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.VoiceCardBean as CardBean
import com.galleza.lovemoons.bean.CardStatus

import common.DataObserver
import o.ToastUtils as ToastHelper

internal class LikedItemObserver(private val owner: InitRecyclerViewListener, private val totalCount: Int) : DataObserver<CardBean> {

    override fun onDataChanged(value: CardBean?) {
        openCard(value)
    }

    fun openCard(bean: CardBean?) {
        if (bean == null) {
            // A null result means the card could not be loaded, so nothing is launched.
            ToastHelper.show(decodeString(charArrayOf()).intern())
            return
        }
        // Any status other than the deleted type counts as viewable.
        if (bean.status != CardStatus.DELETE.type) {
            // The detail screen gets only this one card, and the card is opened read-only.
            CardActivity.Launcher(owner.activity, totalCount, *arrayOf(bean), editable = false).start()
            return
        }
        ToastHelper.show(decodeString(charArrayOf()).intern())
    }

    companion object {
        private const val xorKey = -6363856721540637187L

        // The first char is the key for the remaining chars
        private fun decodeString(chars: CharArray): String {
            if (chars.isEmpty()) return String(chars) // the table is empty: a string made from the arguments
            val key = chars[0]
            val result = CharArray(chars.size - 1)
            var i = 1
            while (i < chars.size) {
                // Each remaining char is XORed with its index times the key char, then with the
                // long constant, and cut back to a char.
                result[i - 1] = ((chars[i].code xor (i * key.code)).toLong() xor xorKey).toInt().toChar()
                i++
            }
            return String(result)
        }
    }
}
