/*
 * Carries the JSON fields liveid, peer_uid and role for a role change. toString builds its text
 * from four decoded pieces and cuts each to a length made of a base number plus the result of a
 * platform call. decode turns pairs of ints into four-char blocks and runs each block through
 * CharBlockCipher.transform with a copy of the shared qualifications key. It then keeps the first
 * count chars.
 */
package com.galleza.lovemoons.family.http

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

import o.CharBlockCipher
data class ApiChatGroupSetRoleParams(
    @SerializedName("liveid") val familyId: Int,
    @SerializedName("peer_uid") val userId: Int,
    @SerializedName("role") val role: Int
) : ProguardKeep {

    override fun toString(): String {
        val firstLength = 35 + (Process.myPid() shr 22)
        val secondLength = 9 + (TextUtils.getCapsMode("", 0, 0))
        val thirdLength = 7 + (ViewConfiguration.getPressedStateDuration() shr 16)
        // Color.blue(0) is 0, so this piece keeps one char.
        val fourthLength = 1 + (Color.blue(0))
        val str = "${decode(intArrayOf(), firstLength).intern()}$familyId${decode(intArrayOf(), secondLength).intern()}$userId${decode(intArrayOf(), thirdLength).intern()}$role${decode(intArrayOf(), fourthLength).intern()}"
        decodeCounter = (lotteryCounter + 21) % 128
        return str
    }

    /**
     * The counters and the key table are shared by every instance, and each toString and decode
     * call moves the counters.
     */
    private companion object {
        private var lotteryCounter = 1
        private var decodeCounter = 0
        private var qualifications: IntArray = intArrayOf()
    }

    // Decodes an encoded string constant, four characters per pair of ints.
    private fun decode(decode: IntArray, count: Int): String {
        lotteryCounter = (decodeCounter + 3) % 128
        val key: IntArray = qualifications
        val length: Int = decode.size

        val block = CharArray(4)
        val out = CharArray(length shl 1)

        // The key is cloned so that any change transform makes to it stays out of the shared
        // qualifications array.
        val keyCopy = key.clone()
        var index = 0
        val start = 0

        // The array needs an even number of ints, since each step reads both index and index + 1.
        while (index < decode.size) {
            decodeCounter = (lotteryCounter + 111) % 128
            // Each int supplies its high 16 bits, then its low 16 bits: 0x00410042 gives 'A' and
            // then 'B'.
            block[start] = (decode[index] shr 16).toChar()
            block[1] = decode[index].toChar()
            block[2] = (decode[index.plus(1)] shr 16).toChar()
            block[3] = decode[index.plus(1)].toChar()
            CharBlockCipher.transform(block, keyCopy, false)

            // Two ints make four chars, so each block's output starts at twice the int index: the
            // pair at index 2 fills out[4..7].
            val outIndex = index shl 1
            out[outIndex] = block[0]
            out[outIndex.plus(1)] = block[1]
            out[outIndex.plus(2)] = block[2]
            out[outIndex.plus(3)] = block[3]
            index = index.plus(2)
        }
        // The output holds two chars per int, and count cuts it to the wanted length, which must
        // not exceed that size.
        return String(out, 0, count)

    }
}
