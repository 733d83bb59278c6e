/*
 * Provides a ViewModelProvider.Factory whose create never returns a view model: every call throws
 * IllegalStateException, with a message built by the private decode helper. decode turns pairs of
 * ints into four-char blocks through BlockCipher, using a copy of the companion's KEY.
 */
package com.galleza.lovemoons.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.graphics.Color
import o.BlockCipher

/**
 * @description factory for the [VoiceCardFeedViewModel] lookup; it never creates a view model
 */
class ParentViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(c: Class<T>): T {
        throw IllegalStateException(decode(intArrayOf(), 29 - Color.alpha(0)).intern())
    }

    private companion object {
        private val KEY = intArrayOf()

        /** Decrypts pairs of ints as four-char blocks and keeps the first [length] chars. */
        private fun decode(data: IntArray, length: Int): String {
            val block = CharArray(4)
            // Each int yields two chars, so out holds twice data.size; data must have an even size
            // because each pass reads data[i] and data[i + 1].
            val out = CharArray(data.size shl 1)
            val key = KEY.clone()
            var i = 0
            while (i < data.size) {
                // The high 16 bits give the first char, and toChar keeps the low 16 bits for the
                // second.
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                BlockCipher.process(block, key, false)
                // Pair index i maps to char offset i * 2, e.g. i = 2 writes out[4] through out[7].
                val offset = i shl 1
                out[offset] = block[0]
                out[offset + 1] = block[1]
                out[offset + 2] = block[2]
                out[offset + 3] = block[3]
                i += 2
            }
            return String(out, 0, length)
        }
    }
}
