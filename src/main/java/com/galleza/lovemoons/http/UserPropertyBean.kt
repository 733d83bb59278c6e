/*
 * Holds a nullable list of strings and a nullable default integer as an immutable value kept by
 * ProguardKeep. It has no SerializedName annotations, so Gson would map it by the property names.
 * equals compares the list first and then default, and hashCode combines the two with a multiplier
 * of 31, counting a null as 0. toString joins the fields with three strings from decrypt, whose
 * arguments are computed from Android framework calls when it runs. All methods update seqA and
 * seqB, which are shared across instances through the companion object.
 */
package com.galleza.lovemoons.http

import android.os.Process
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.CharMixer

data class UserPropertyBean constructor(
    val list: List<String>?,
    val default: Int?
) : ProguardKeep {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val i = seqB + 9
        seqA = i % 128
        if (i % 2 == 0) {
            val isBean = other is UserPropertyBean
            36 / 0
            if (!isBean) {
                return false
            }
        } else if (other !is UserPropertyBean) {
            return false
        }
        // This line is reached only when other is a UserPropertyBean, because the branches above
        // return otherwise.
        val bean = other as UserPropertyBean
        // The list comparison uses List equality, which checks elements in order, and two null
        // lists count as equal.
        if (list == bean.list) {
            val j = seqA + 115
            seqB = j % 128
            if (j % 2 == 0) {
                if (default != bean.default) {
                    return false
                }
            } else {
                val areEqual = default == bean.default
                66 / 0
                if (!areEqual) {
                    return false
                }
            }
            seqB = (seqA + 79) % 128
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        seqA = (seqB + 107) % 128
        // A null list adds 0 to the hash.
        val listHash = list?.hashCode()?.also { seqA = (seqB + 65) % 128 } ?: 0
        var defaultHash = 0
        if (default != null) {
            val i = seqA + 115
            seqB = i % 128
            defaultHash = default.hashCode()
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }
        // With a null list and a default of 5, the hash is 0 * 31 + 5 = 5.
        return listHash * 31 + defaultHash
    }

    override fun toString(): String  {
        // These arguments are read from framework values each time the method runs, so the decrypt
        // inputs are not fixed in the source.
        val e = decrypt(ViewConfiguration.getDoubleTapTimeout() shr 16, charArrayOf(),
            (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(), charArrayOf(), charArrayOf()).intern() + list +
            decrypt(ViewConfiguration.getScrollBarSize() shr 8, charArrayOf(),
                (AndroidCharacter.getMirror('0').code - 48).toChar(), charArrayOf(), charArrayOf()).intern() + default +
            decrypt(-2004206847 - ((Process.getThreadPriority(0) + 20) shr 6), charArrayOf(),
                (View.MeasureSpec.makeMeasureSpec(0, 0) + 38904).toChar(), charArrayOf(), charArrayOf()).intern()
        seqA = (seqB + 49) % 128
        return e
    }

    companion object {
        /**
         * salt, factor and mask are applied to every decoded char in decrypt.
         */
        private var salt: Long = 0
        private var factor = 700848963
        private var mask: Char = 0.toChar()
        // Sequence counters of the string obfuscation
        private var seqA = 1
        private var seqB = 0

        // Decodes an obfuscated string constant with a key block mixed per char
        private fun decrypt(charInt: Int, secretArray: CharArray, charXor: Char,  addArray: CharArray, xor1Array: CharArray): String {
            // The arrays are copied so that the changes made here and by CharMixer.mix do not
            // touch the arrays the caller passed in.
            val xor1ByteArray = xor1Array.copyOf()
            val addByteArray = addArray.copyOf()
            // Before mixing, char 0 of the xor copy is XORed with charXor and char 2 of the add
            // copy is offset by charInt, so these arrays must hold at least 1 and 3 chars.
            xor1ByteArray[0] = (xor1ByteArray[0].code xor charXor.code).toChar()
            addByteArray[2] = (addByteArray[2] + charInt)
            val decryptArray = CharArray(secretArray.size)
            seqA = (seqB + 59) % 128

            var size = 0
            // Only seqB changes inside the loop, so the parity of seqA + 83 and the chosen branch
            // stay the same for every char.
            while (size < decryptArray.size) {
                val i = seqA + 83
                seqB = i % 128
                if (i % 2 != 0) {
                    CharMixer.mix(xor1ByteArray, addByteArray, size)
                    decryptArray[size] = ((secretArray[size].code.toLong().or(xor1ByteArray[(size shr 4) ushr 3].code.toLong()) xor salt) * factor or mask.code.toLong()).toInt().toChar()
                    size += 92
                } else {
                    CharMixer.mix(xor1ByteArray, addByteArray, size)
                    // The even branch XORs each char with key char (size + 3) % 4, so char 0 uses
                    // key char 3 and char 1 uses key char 0, and then with salt, factor and mask.
                    decryptArray[size] = (secretArray[size].code.toLong().xor(xor1ByteArray[(size + 3) % 4].code.toLong()) xor salt xor factor.toLong() xor mask.code.toLong()).toInt().toChar()
                    size++
                }
            }
            return String(decryptArray)
        }

    }
}
