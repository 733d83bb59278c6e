/*
 * Shows a toast with a fixed message built from two ints each time it is invoked. The bean it
 * receives is never read. decode unpacks the ints into chars and passes them through
 * CharBlockCipher.decodeBlock in blocks of four.
 */
package com.galleza.lovemoons

import android.view.KeyEvent
import com.galleza.lovemoons.bean.UserDataBean
import o.ToastUtils
import o.CharBlockCipher as TableStringDecoder

internal object UserInfoUpdateFailHandler : (UserDataBean) -> Unit {

    private var decoderTable = IntArray(0)

    override fun invoke(bean: UserDataBean) {
        ToastUtils.show(
            decode(
                intArrayOf(
                    1516421441,
                    906677548
                ),
                KeyEvent.keyCodeFromString("") + 4
            )
        )
    }

    // Decodes an obfuscated string literal; the table is copied once for the whole string.
    private fun decode(ints: IntArray, i: Int): String {
        // Each int yields two chars, so the two ints here give a four-char buffer.
        val chars = CharArray(ints.size shl 1)
        val chars2 = CharArray(4)
        val table = decoderTable.clone()
        var i1 = 0
        while (i1 < ints.size) {
            // The high 16 bits become one char, and toChar keeps the low 16 bits for the next.
            // Each step reads ints[i1 + 1], so ints.size must be even.
            chars2[0] = (ints[i1] shr 0x10).toChar()
            chars2[1] = ints[i1].toChar()
            chars2[2] = (ints[i1 + 1] shr 0x10).toChar()
            chars2[3] = ints[i1 + 1].toChar()
            TableStringDecoder.decodeBlock(
                chars2, table, false
            )
            chars[i1 shl 1] = chars2[0]
            chars[(i1 shl 1) + 1] = chars2[1]
            chars[(i1 shl 1) + 2] = chars2[2]
            chars[(i1 shl 1) + 3] = chars2[3]
            i1 += 2
        }
        // Only the first i chars are returned. An i outside 0..chars.size makes the String
        // constructor throw.
        return String(chars, 0, i)
    }
}
