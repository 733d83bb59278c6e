/*
 * Rx Action1 that takes a nullable string, logs it behind a prefix decoded by decryptPacked and
 * stores it in the wrapped Script's local field. decryptPacked slices the shared static char table
 * and then applies optional steps in a fixed order: chained differencing, left rotation, reversal
 * and a code offset. A four-int metadata array drives these steps: start, length, offset and
 * rotation count.
 */
package com.galleza.lovemoons.voice

import android.webkit.URLUtil
import com.galleza.lovemoons.voice.model.Script
import com.quavatro.ingkee.logger.IKLog
import rx.functions.Action1

internal class ScriptLocalAction(private val script: Script) : Action1<String?> {

    companion object {
        /**
         * Shared source of encoded chars; decryptPacked copies len chars starting at metaData[0].
         */
        private var decodeTable = charArrayOf()
    }

    override fun call(entity: String?) {
        saveLocal(entity)
    }

    fun saveLocal(entity: String?) {
        var local = decryptPacked(
            intArrayOf(), !URLUtil.isHttpUrl("http://"),
            byteArrayOf()
        ).intern()
        IKLog.d(local + entity)
        // A null entity is stored as null.
        script.local = entity
    }

    private fun decryptPacked(
        metaData: IntArray, compress: Boolean,
        modifies: ByteArray?
    ): String {
        val start = metaData[0]
        val len = metaData[1]
        val table = metaData[2]
        val flag = metaData[3]

        var input = CharArray(len)
        System.arraycopy(decodeTable, start, input, 0, len)
        // Each output char depends on the previous output: out[i] = 2*in[i] - prev, plus 1 where
        // modifies[i] is 1; for example in = 5 and prev = 3 give 7.
        if (modifies != null) {
            val output = CharArray(len)
            var pre = 0.toChar()

            for (i in 0 until len) {
                if (modifies[i].toInt() == 1) {
                    output[i] = ((2 * input[i].code) + 1 - pre.code).toChar()
                } else {
                    output[i] = ((2 * input[i].code) - pre.code).toChar()
                }
                pre = output[i]
            }

            input = output
        }
        // Rotates left by flag, so the first flag chars move to the end: abcde with flag 2 becomes
        // cdeab.
        if (flag > 0) {
            val output = CharArray(len)
            System.arraycopy(input, 0, output, 0, len)
            System.arraycopy(
                output, 0, input, len - flag,
                flag
            )
            System.arraycopy(
                output, flag, input, 0,
                len - flag
            )
        }

        // Reverses the chars, so abc becomes cba.
        if (compress) {
            val output = CharArray(len)
            for (i in 0 until len) {
                output[i] = input[len - i - 1]
            }
            input = output
        }

        // Subtracts table from every char code; metaData[2] is the same value as table.
        if (table > 0) {
            for (i in 0 until len) {
                input[i] = (input[i].code - metaData[2]).toChar()
            }
        }

        return String(input)
    }
}
