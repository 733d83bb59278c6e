/*
 * Logs a debug message built at call time whenever a block-status response arrives, and the
 * response itself is never read. invoke derives an offset from PhoneNumberUtils.toaFromString on
 * an empty string minus 129, and a seed char from the sign of AudioTrack.getMinVolume. It passes
 * both to decrypt, interns the result and runs it through TextDecoder before IKLog.d.
 */
package com.galleza.lovemoons

import android.media.AudioTrack
import android.telephony.PhoneNumberUtils
import com.galleza.lovemoons.http.UserBlackWrapperBean
import com.quavatro.ingkee.logger.IKLog
import o.ApiResponse
import support.ArrayMixer
import support.TextDecoder

internal object BlockStatusLambda : (ApiResponse<UserBlackWrapperBean>) -> Unit {

    private val keyChar = '\u9b0e'
    private val keyLong = 0L
    private val keyInt = 0

    override fun invoke(it: ApiResponse<UserBlackWrapperBean>) {
        val minVolume = AudioTrack.getMinVolume()
        IKLog.d(
            TextDecoder.decode(
                decrypt(
                    PhoneNumberUtils.toaFromString("") - 129,
                    charArrayOf(),
                    (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1).toChar(),
                    charArrayOf(),
                    charArrayOf()
                ).intern()
            )
        )
    }

    // Decodes an obfuscated string literal.
    private fun decrypt(
        offset: Int,
        data: CharArray,
        seed: Char,
        counterSeed: CharArray,
        stateSeed: CharArray
    ): String {
        // The arrays are cloned so that ArrayMixer.mix changes only these copies and never the
        // caller's arrays.
        val state = stateSeed.clone()
        val counter = counterSeed.clone()
        state[0] = (seed.code xor state[0].code).toChar()
        counter[2] = counter[2] + offset
        val result = CharArray(data.size)
        for (index in data.indices) {
            ArrayMixer.mix(state, counter, index)
            // State is remixed before each char, and slot (index + 3) % 4 is used, so index 0
            // reads slot 3 and index 1 reads slot 0.
            val mixed = (data[index].code xor state[(index + 3) % 4].code).toLong()
            // The XOR with the key fields is done in Long, then narrowed to Int and Char, which
            // keeps the low 16 bits.
            result[index] = (mixed xor keyLong xor keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
        }
        return String(result)
    }
}
