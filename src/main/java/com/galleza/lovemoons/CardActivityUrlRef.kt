/*
 * Wraps a call to CardActivity's referenced function as a zero-argument function reference bound
 * to one activity instance. The name and signature strings handed to FunctionReferenceImpl are
 * rebuilt at construction by unscramble from integer arrays. invoke forwards to applyUrl, which
 * passes the bound receiver to CardActivity.callReferencedFunction, then returns Unit.
 */
package com.galleza.lovemoons

import android.text.TextUtils
import android.view.View
import o.CharCipher
import kotlin.jvm.internal.FunctionReferenceImpl

// kotlin.jvm.internal.FunctionReferenceImpl
// kotlin.jvm.functions.Function0<Unit>
internal class CardActivityUrlRef(
    activity: CardActivity
) : FunctionReferenceImpl(
    0,
    activity,
    CardActivity::class.java,
    unscramble(
        intArrayOf(),
        TextUtils.indexOf("", '0')
            .plus(9)
    )
        .intern(),
    unscramble(
        intArrayOf(),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) // 0
            .plus(11) // 11
    )
        .intern(),
    0
), Function0<Any?> {
    override fun invoke(): Any? {
        applyUrl()
        return Unit
    }
    fun applyUrl() {
        CardActivity.callReferencedFunction(this.receiver as CardActivity)
    }
    companion object {
        // Constants
        private val keys = intArrayOf(
        )
        // Methods
        // Decodes an obfuscated string, four characters at a time
        private fun unscramble(
            p0: IntArray,
            p1: Int
        ): String {
            val ints = p0

            var i = 0
            val chars = CharArray(4)
            // Each int carries two chars, the high and low 16 bits, so the output buffer holds
            // twice as many chars as there are ints.
            val chars2 = CharArray(ints.size shl 1)
            // Cloning keeps any change CharCipher.transform makes to the key array local to this
            // call.
            val keys = CardActivityUrlRef.keys.clone()
            // Ints are consumed two at a time, giving four chars per round, so the loop assumes an
            // even-length array.
            while (i < ints.size) {
                chars[0] = (ints[i] shr 16).toChar()
                chars[1] = ints[i].toChar()
                val i2 = i + 1
                chars[2] = (ints[i2] shr 16).toChar()
                chars[3] = ints[i2].toChar()
                CharCipher.transform(
                    chars,
                    keys,
                    false
                )
                // Output position is twice the input index, for example ints 2 and 3 fill chars 4
                // to 7.
                val i3 = i shl 1
                chars2[i3] = chars[0]
                chars2[i3 + 1] = chars[1]
                chars2[i3 + 2] = chars[2]
                chars2[i3 + 3] = chars[3]
                i += 2
            }
            // Only the first p1 chars are returned, so p1 must not exceed twice the array length.
            return String(
                chars2,
                0,
                p1
            )
        }
    }
}
