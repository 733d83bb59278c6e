/*
 * Opens a UserChargeDialog on the listener's context, passing it a string built by the private
 * decoder below.
 */
package com.galleza.lovemoons.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.user.charge.UserChargeDialog
import o.CharCipher
import kotlinx.coroutines.CoroutineScope

class GiftWallSendCoroutine(private val outer: GiftWallSendClickListener, val view: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The unchecked cast throws unless the context is a FragmentActivity.
        UserChargeDialog(outer.context as FragmentActivity, decode(charArrayOf()).intern()).showDialog()
    }

    private companion object {
        private const val DECODE_KEY = -2702082678843893966L

        // The first four chars are a header that, with the key, masks the rest
        private fun decode(chars: CharArray): String {
            val url = CharCipher.decode(DECODE_KEY, chars)
            var i = 4
            while (i < url.size) {
                // Each char is XORed with header char i % 4 and with (i - 4) times the key; at i =
                // 5 that is header char 1 and the key once.
                url[i] = (url[i].code.toLong() xor url[i % 4].code.toLong() xor (i - 4) * DECODE_KEY).toInt().toChar()
                i++
            }
            // Needs at least four chars from CharCipher.decode.
            return String(url, 4, url.size - 4)
        }
    }
}
