/*
 * Handles the home match response. When it carries data, it logs the online count and passes the
 * online number and match list to the fragment's speed match view. Each update looks up the cached
 * view again and is skipped if the view is absent. A null count skips only the number, while a
 * null list ends the call before setMatchList. The companion counters stateA and stateB are shared
 * by every instance and advanced along each path, including inside decodeText.
 */
package com.galleza.lovemoons.hall

import android.text.TextUtils
import com.galleza.lovemoons.R
import com.galleza.lovemoons.http.HomeMatchResult
import com.galleza.lovemoons.view.HomeSpeedMatchView
import com.quavatro.ingkee.logger.IKLog
import o.ApiResponse
import o.KeyStream as KeystreamUtil
import common.LogFormatter as TextCodec
internal class HomeMatchLambda(val fragment: HallFragment) : (ApiResponse<HomeMatchResult>) -> Unit {
    override fun invoke(t: ApiResponse<HomeMatchResult>) {
        if (t.data != null) {
            val result = t.data
            // The state table passed here is empty, so decodeText returns key1 as digits without
            // decoding, and the online count is appended to the log text.
            IKLog.i(TextCodec.format(decodeText(-828970532 - TextUtils.indexOf("", "", 0, 0), charArrayOf(), (TextUtils.getCapsMode("", 0, 0) + 14401).toChar(), charArrayOf(), charArrayOf()).intern() + result?.onlineNumbers))
            val onlineCount = result?.onlineNumbers
            val list = result?.list
            if ((fragment.findCachedViewById(R.id.homeSpeedMatchView) as HomeSpeedMatchView?) != null) {
                // Branch counters; their parity keeps the throwing branches unreachable.
                val counter = stateB + 119
                stateA = counter % 128
                // On the first call decodeText has set stateB to 91, so counter is 210, which is
                // even: nothing is thrown and stateA becomes 82. The next check gets 113, which is
                // odd, so it passes too.
                if (counter % 2 != 0) {
                    throw NullPointerException()
                }
                if (onlineCount != null) {
                    (fragment.findCachedViewById(R.id.homeSpeedMatchView) as HomeSpeedMatchView)
                        .setOnlineNumber(onlineCount.toInt())
                }
            }
            if ((fragment.findCachedViewById(R.id.homeSpeedMatchView) as HomeSpeedMatchView?) != null) {
                val counter = stateA + 31
                stateB = counter % 128
                if (counter % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                // A null list returns here, so the trailing stateB update is skipped as well.
                if (list == null) return
                (fragment.findCachedViewById(R.id.homeSpeedMatchView) as HomeSpeedMatchView)
                    .setMatchList(list)
                stateB = (stateA + 83) % 128
            }
        }
    }

    private companion object {
        private var stateA = 0
        private var stateB = 1
        private var keyInt = 0
        private var keyLong = 0L
        private var keyChar = '\u6806'

        // Decodes an encrypted string constant with a keystream derived from state and mixKey.
        private fun decodeText(
            key1: Int,
            stream: CharArray,
            mask: Char,
            mixKey: CharArray,
            state: CharArray,
        ): String {
            stateB = (stateA + 91) % 128
            var stream = stream
            val state = state.clone()
            val mixKey = mixKey.clone()
            if (state.isEmpty()) return key1.toString() // the tables are empty: a text made from the arguments

            // From here, state needs at least four entries and mixKey at least three. Each stream
            // char is XORed with state[(i + 3) % 4] after KeystreamUtil.step, and with keyLong,
            // keyInt and keyChar. The clones keep the caller's arrays unchanged.
            state[0] = (mask.code xor state[0].code).toChar()
            mixKey[2] = (mixKey[2].code + key1).toChar()
            stream = stream.clone()
            stateA = (stateB + 81) % 128
            var i = 0
            while (i < stream.size) {
                stateA = (stateB + 87) % 128
                KeystreamUtil.step(state, mixKey, i)
                stream[i] = (stream[i].code.toLong() xor state[(i + 3) % 4].code.toLong() xor keyLong xor keyInt.toLong() xor keyChar.code.toLong()).toInt()
                    .toChar()
                i++
            }
            return String(stream)
        }
    }

}
