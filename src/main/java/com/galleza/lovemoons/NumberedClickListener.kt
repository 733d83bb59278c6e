/*
 * Handles a numbered tap on a feed card the same way as the like button. A fast repeat click is
 * ignored. Otherwise a coroutine on Dispatchers.Main calls likeCard on the adapter's fragment, and
 * its Job is bound to the view. The companion holds two counters and a decoder that runs char
 * pairs through CharPairCipher with four key chars. onClick passes it an empty array, so it
 * returns an empty string at once.
 */
package com.galleza.lovemoons

import android.view.View

import com.galleza.lovemoons.bean.VoiceCardFeedBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import o.CharPairCipher as CharKeyCipher
import util.ClickGuard
import util.JobBinder as ViewJobBinder

class NumberedClickListener(
    private val outer: VoiceCardFeedItemFragment.FeedAdapter,
    private val num: Int,
    private val feedBean: VoiceCardFeedBean
) : View.OnClickListener {
    override fun onClick(view: View) {
        // counterA is private and never written here, so starting from 1 this gives counterB 50,
        // which is even.
        counterB = (counterA + 49) % 128
        if (counterB % 2 != 0) {
            val fast = ClickGuard.isFastClick(view)
            74 / 0
            if (fast) return
        } else {
            if (ClickGuard.isFastClick(view)) return
        }
        GlobalScope.launch(
            context = Dispatchers.Main,
            block = feedClickCoroutine(view)
        ).let {
            decodeChars(CharArray(0))
            ViewJobBinder.bind(it, view)
        }
        counterB = (counterA + 47) % 128
    }

    /** A feed card's numbered tap: likes the card, as its like button does. */
    private fun feedClickCoroutine(view: View): suspend CoroutineScope.() -> Unit = {
        outer.fragment.likeCard(feedBean)
    }

    companion object {
        private var counterA = 1
        private var counterB = 0
        private var keyA = '\u7406'
        private var keyB = '\u530b'
        private var keyC = '\u66d8'
        private var keyD = '\u85b1'

        // Decodes char pairs; the first decoded char holds the string length
        private fun decodeChars(data: CharArray): String {
            if (data.isEmpty()) return String(data) // the table is empty: decodes nothing
            val charArray: CharArray
            run {
                val charArray2 = data
                charArray = charArray2
            }
            // Reads at i + 1 need the input to have an even length.
            val resultChars = CharArray(charArray.size)
            val chars = CharArray(2)
            run {
                var i = 0
                while (i < charArray.size) {
                    counterB = (counterA + 49) % 128
                    chars[0] = charArray[i]
                    chars[1] = charArray[i + 1]
                    // decode works in place on the two-slot buffer, which is reused for every
                    // pair.
                    CharKeyCipher.decode(chars, keyA, keyB, keyC, keyD)
                    resultChars[i] = chars[0]
                    resultChars[i + 1] = chars[1]
                    i += 2
                }
            }
            // The first decoded char's code is the length: a code of 5 returns chars 1 to 5, so it
            // must not exceed size - 1.
            val length = resultChars[0].code
            val result = String(resultChars, 1, length)
            counterB = (counterA + 21) % 128
            return result
        }
    }
}
