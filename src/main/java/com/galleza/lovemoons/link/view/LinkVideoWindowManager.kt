/*
 * Acts as a no-argument function that returns the window manager, fetched as a system service of
 * the application context under a name produced by decodeText.
 */
package com.galleza.lovemoons.link.view

import android.view.WindowManager
import o.CharCipher.prepare as callBackwardAutoModifyPasswordFailedKt
import o.AppContextHolder.getContext as getAppContext

internal object LinkVideoWindowManager : () -> WindowManager {

    /**
     * Each call does a fresh lookup, because nothing is cached.
     */
    override fun invoke(): WindowManager {
        return windowManager()
    }

    private fun windowManager(): WindowManager {
        return getAppContext().getSystemService(decodeText(charArrayOf())) as WindowManager
    }

    // Decodes an obfuscated string; the first four chars act as the key prefix
    private fun decodeText(arrayOfChar: CharArray): String {
        val rawCharArray = callBackwardAutoModifyPasswordFailedKt(decodeKey, arrayOfChar)
        // Indexes 0 to 3 only serve as key characters and are never rewritten, so the loop starts
        // at 4.
        for (i in 4 until rawCharArray.size) {
            // For i = 5, the character is XORed with character 1 and with 1 times decodeKey, and
            // only the low 16 bits are kept.
            rawCharArray[i] = (rawCharArray[i].code.toLong() xor rawCharArray[i % 4].code.toLong() xor (i - 4).toLong() * decodeKey).toInt().toChar()
        }
        // The result drops the four key characters.
        return String(rawCharArray, 4, rawCharArray.size - 4)
    }

    private const val decodeKey = -2753221722062567637L
}
