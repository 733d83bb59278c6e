/*
 * Logs a decoded debug line, then detaches the activity's playerObserver from the player that
 * PlayerStore holds.
 */
package com.galleza.lovemoons.voice

import com.quavatro.ingkee.logger.IKLog
import common.PlayerStore
import rx.functions.Action0

internal class RemoveObserverAction(private val activity: VoiceCardCreateActivity) : Action0 {
    override fun call() {
        IKLog.d(decode(charArrayOf()).intern())
        PlayerStore.INSTANCE.getPlayer().removeObserver(activity.playerObserver)
    }

    private companion object {
        private const val KEY_LONG = 2767572500055112007L

        // Decodes an obfuscated string: the first char seeds the XOR mask for the rest.
        private fun decode(data: CharArray): String {
            val seed = data[0]
            // The output drops the first input char, which only serves as the seed.
            val out = CharArray(data.size - 1)
            var i = 1
            while (i < data.size) {
                // Char i is XORed with i times the seed, so for i = 1, 2, 3 the masks are seed,
                // 2×seed and 3×seed. The result is then XORed with KEY_LONG and kept to its low 16
                // bits.
                out[i - 1] = ((data[i].code xor (i * seed.code)).toLong() xor KEY_LONG).toInt().toChar()
                i++
            }
            return String(out)
        }
    }
}
