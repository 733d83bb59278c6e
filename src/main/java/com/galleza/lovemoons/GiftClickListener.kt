package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder
import o.KeyStream
/**
 * Click listener that ignores repeated clicks and runs its work in a coroutine bound to the clicked view.
 */
class GiftClickListener(private val activity: FamilyGroupChatActivity) : View.OnClickListener {

    companion object {

        private var keyChar2 = '\u646e'

        private var key1 = 0.toInt()

        private var key2 = 0.toLong()

    }

    override fun onClick(view: View) {
        if (ClickGuard.isRepeatedClick(view)) return

       val job = GlobalScope.launch(Dispatchers.Main) {
            giftCoroutine(activity, view)
        }
        JobBinder.bindToView(job, view)
    }

    // Decodes a string by xoring each character with a key stream advanced per position
    private fun decodeGift(offset: Int, encoded: CharArray, mask: Char, keySource: CharArray, stateSource: CharArray): String{
        val state = stateSource.clone()
        val key = keySource.clone()
        state[0] = (mask.toInt() xor state[0].toInt()).toChar()
        key[2] = (key[2] + offset).toChar()
        val length = encoded.size
        val decoded = CharArray(length)
        for (index in 0 until length) {
            KeyStream.step(state, key, index)
            decoded[index] = (encoded[index].toLong() xor state[(index + 3).rem(4)].toLong() xor key2 xor (key1).toLong() xor keyChar2.toLong()).toInt().toChar()
        }
        return String(decoded)
    }
}
