/*
 * Handles the outcome of an SVGA parse. On success it logs, gives the parsed entity to the
 * voice_avatar view as its wave, and calls startAnimation only if that view reports it is
 * animating. On error it only logs.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.R
import com.galleza.lovemoons.custom.HomeBigAvatarView
import com.quavatro.ingkee.logger.IKLog
import com.opensource.svgaplayer.SVGAParser

import o.PairCipher
import com.opensource.svgaplayer.SVGAVideoEntity as SvgaVideoItem

class WaveSvgaCallback(private val activity: VoiceCardCreateActivity) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SvgaVideoItem) {
        IKLog.d(decode(charArrayOf()).intern())
        // Each of the three calls looks the view up again by R.id.voice_avatar.
        activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).setWaveSvga(videoItem)
        if (activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).isAnimating()) {
            // A view that is not animating keeps the new wave but is not started here.
            activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).startAnimation()
        }
    }

    override fun onError() {
        IKLog.d(decode(charArrayOf()).intern())
    }

    private companion object {
        private const val KEY_A = '\u30ef'
        private const val KEY_B = '\u9788'
        private const val KEY_C = '\u1505'
        private const val KEY_D = '\u498a'

        // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
        private fun decode(data: CharArray): String {
            val out = CharArray(data.size)
            val pair = CharArray(2)
            var i = 0
            // The input length must be even, since each step also reads data[i + 1].
            while (i < data.size) {
                pair[0] = data[i]
                pair[1] = data[i + 1]
                // The same four key chars are used for every pair, and the buffer is read back
                // after the call.
                PairCipher.decrypt(pair, KEY_A, KEY_B, KEY_C, KEY_D)
                out[i] = pair[0]
                out[i + 1] = pair[1]
                i += 2
            }
            // The first decoded char is a length, not text. If out[0] is 5, chars 1 through 5 are
            // returned and the rest is dropped, so it may not exceed size minus 1.
            return String(out, 1, out[0].code)
        }
    }
}
