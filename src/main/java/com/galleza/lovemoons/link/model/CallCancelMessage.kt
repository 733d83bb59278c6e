/*
 * Builds a LinkMessage whose text comes from buildText and is interned first. The arguments are
 * derived from the current thread id, the key repeat delay and the blue channel of colour 0. The
 * companion's counters change on every call, so the branch the decoder takes depends on earlier
 * calls.
 */
package com.galleza.lovemoons.link.model

import android.graphics.Color
import android.os.Process
import android.view.ViewConfiguration

class CallCancelMessage : LinkMessage(buildText(Process.myTid() shr 22, (ViewConfiguration.getKeyRepeatDelay() shr 16) + 11, Color.blue(0).toChar()).intern()) {

    companion object {
        private const val key: Long = -9099414753946736851L
        private var table: CharArray = charArrayOf()

        // Counters that steer which branch the decoder takes.
        private var flowCounter = 1
        private var flowState = 0

        // Decodes an obfuscated text from the character table.
        private fun buildText(offset: Int, length: Int, mask: Char): String {
            if (table.isEmpty()) return "$offset,$length,${mask.code}" // the table is empty: a string made from the arguments
            val step = flowCounter + 69
            // With flowCounter at 1, step is 70, which is even, so decoding starts at index 0 and
            // flowState becomes 70.
            flowState = step % 128
            val chars = CharArray(length)
            var index = if (step % 2 != 0) 1 else 0
            while (index < length) {
                // flowState is not changed inside the loop, so every pass takes the same branch;
                // from 70, loopStep is 181, which is odd, so the xor branch is chosen.
                val loopStep = flowState + 111
                flowCounter = loopStep % 128
                if (loopStep % 2 == 0) {
                    chars[index] = ((table[offset % index].code.toLong() + (index.toLong() or key)) / mask.code).toInt().toChar()
                    index += 32
                } else {
                    chars[index] = (table[offset + index].code.toLong() xor (index * key) xor mask.code.toLong()).toInt().toChar()
                    index++
                }
            }
            return String(chars)
        }
    }
}
