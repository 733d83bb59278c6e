/*
 * Sets the portraitLeft image of UserVerifyInputFragment's view from a string. When the string
 * starts with one decoded text, a second decoded text is put in front of it; otherwise the string
 * is used as is. Both texts come from the private decode helper, which works on copies of its
 * arrays and mixes each data char with a state stepped by StreamCipher.
 */
package com.galleza.lovemoons.user.verify

import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.R
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import java.util.function.Consumer
import o.StreamCipher
class PortraitLeftConsumer<T>(private val fragment: UserVerifyInputFragment) : Consumer<String> {

    override fun accept(t: String) {
        if (t == null) return
        val key = (ViewConfiguration.getEdgeSlop() shr 16) + 938816743
        val maxVolume = AudioTrack.getMaxVolume()
        // The seed here is 12973 minus the sign of the maximum volume, so it is 12972 when that
        // volume is positive.
        if (t.startsWith(decode(key, charArrayOf(),
                        (12973 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                        charArrayOf(), charArrayOf()).intern())) {
            (fragment.requireView().findViewById<View>(R.id.portraitLeft) as SafetySimpleDraweeView)
                .setImageURI(decode(View.getDefaultSize(0, 0) - 1929085181,
                        charArrayOf(),
                        TextUtils.indexOf("", "").toChar(), charArrayOf(),
                        charArrayOf()).intern() + t)
        } else {
            (fragment.requireView().findViewById<View>(R.id.portraitLeft) as SafetySimpleDraweeView)
                .setImageURI(t)
        }
    }

    companion object {
        private const val STREAM_KEY = 2942579347539706593L
        private const val KEY_OFFSET = 0
        private const val KEY_CHAR = '\u0000'

        // Stream-decodes an encrypted string literal
        private fun decode(key: Int, data: CharArray, seed: Char, counter: CharArray, block: CharArray): String {
            // Block and counter are cloned so the caller's arrays stay untouched while the seed is
            // folded into the first state char and the key into the third key-state char.
            val state = block.clone()
            val keyState = counter.clone()
            state[0] = (seed.code xor state[0].code).toChar()
            keyState[2] = (keyState[2].code + key.toChar().code).toChar()
            val out = CharArray(data.size)
            for (i in data.indices) {
                StreamCipher.advance(state, keyState, i)
                out[i] = ((data[i].code xor state[(i + 3) % 4].code).toLong() xor STREAM_KEY xor
                        KEY_OFFSET.toLong() xor KEY_CHAR.code.toLong()).toInt().toChar()
            }
            return String(out)
        }
    }
}
