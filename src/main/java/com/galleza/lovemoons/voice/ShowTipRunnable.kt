/*
 * Shows a toast with a decoded message and hides the observer's progress dialog, leaving the
 * activity open.
 */
package com.galleza.lovemoons.voice

import o.CharDecoder as SeedCipher
import o.ToastUtils as Tips

internal class ShowTipRunnable(private val observer: ProgressObserver) : Runnable {
    override fun run() {
        Tips.show(decode(charArrayOf()).intern())
        observer.dialog.hideProgress()
    }

    private companion object {
        private const val KEY_LONG = 5394446675816839048L

        // Decodes an obfuscated string; the first four chars are a header.
        private fun decode(data: CharArray): String {
            val chars = SeedCipher.expand(KEY_LONG, data)
            var i = 4
            while (i < chars.size) {
                // Header chars below index 4 are never rewritten, so each mask reads an unchanged
                // header char at i % 4. It is combined with (i - 4) times KEY_LONG.
                chars[i] = ((chars[i].code xor chars[i % 4].code).toLong() xor ((i - 4).toLong() * KEY_LONG)).toInt().toChar()
                i++
            }
            // The result skips the four header chars, so its length is the expanded size minus 4.
            return String(chars, 4, chars.size - 4)
        }
    }
}
