/*
 * Provides a ViewModelProvider factory that never builds a view model: create always throws
 * IllegalStateException, with a message produced by the private decoder.
 */
package com.galleza.lovemoons

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider as ModelProvider
import o.StringDecoder as SeedStringDecoder

class UserInfoEditFragmentViewModelFactory internal constructor() : ModelProvider.Factory {

    override fun <T : ViewModel> create(c: Class<T>): T {
        throw IllegalStateException(decode(charArrayOf()))
    }

    // Decodes an obfuscated string literal; the first four chars are the per-string key.
    private fun decode(cs: CharArray): String {
        val chars = SeedStringDecoder.decode(KEY, cs)
        for (i in 4..chars.lastIndex) {
            // From index 4 on, each char is XORed with key char i % 4 and with the low 16 bits of
            // KEY times its offset past the key.
            chars[i] = (chars[i].code xor chars[i % 4].code xor (KEY * (i - 4)).toInt()).toChar()
        }
        // The four leading key chars are left out of the returned string.
        return String(chars, 4, chars.size - 4)
    }

    companion object {
        private const val KEY = -4835618913746922622L
    }
}
