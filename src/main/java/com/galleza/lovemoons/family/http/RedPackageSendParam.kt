/*
 * Carries the request body for sending a red package in a group chat, with Gson names liveid,
 * content and type, where type defaults to the RED_PACKAGE message value. Its toString puts
 * liveId, content and type between text pieces that the companion's wordsToString builds by
 * passing packed ints through CharBlockCipher.transformBlock with a copy of the shared key.
 */
package com.galleza.lovemoons.family.http

import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.Gravity
import o.CharBlockCipher
import com.galleza.lovemoons.bean.GroupChatContent
import com.galleza.lovemoons.bean.GroupChatMessageType
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class RedPackageSendParam(
    @SerializedName("liveid") val liveId: Int,
    @SerializedName("content") val content: GroupChatContent,
    @SerializedName("type") val type: Int = GroupChatMessageType.RED_PACKAGE.value
) : ProguardKeep {

    /**
     * Each piece's length comes from an Android call, and the piece is interned.
     */
    override fun toString(): String {
        return wordsToString(intArrayOf(), 27 - Gravity.getAbsoluteGravity(0, 0)).intern() + liveId +
            wordsToString(intArrayOf(), TextUtils.indexOf("", "") + 10).intern() + content +
            wordsToString(intArrayOf(), 6 - ImageFormat.getBitsPerPixel(0)).intern() + type +
            wordsToString(intArrayOf(), 1 - TextUtils.getOffsetAfter("", 0)).intern()
    }

    companion object {

        private val key = intArrayOf()

        // Decodes packed 16-bit char pairs in blocks of four chars and returns the first len chars.
        private fun wordsToString(words: IntArray, len: Int): String {
            val input = CharArray(4)
            val out = CharArray(words.size shl 1)
            // Copying lets every call start from the same key, whatever transformBlock does to its
            // argument.
            val keyCopy = key.clone()
            var i = 0
            // Each pass reads words[i + 1], so words needs an even size.
            while (i < words.size) {
                // High 16 bits come first: 0x00410042 gives chars 0x0041 then 0x0042.
                input[0] = words[i].ushr(16).toChar()
                input[1] = words[i].toChar()
                input[2] = words[i + 1].ushr(16).toChar()
                input[3] = words[i + 1].toChar()
                CharBlockCipher.transformBlock(input, keyCopy, false)
                // Int index i maps to char index 2i, so i = 2 fills out[4] through out[7].
                out[(i shl 1) + 0] = input[0]
                out[(i shl 1) + 1] = input[1]
                out[(i shl 1) + 2] = input[2]
                out[(i shl 1) + 3] = input[3]
                i += 2
            }
            // len must not exceed out.size, which is twice words.size.
            return String(out, 0, len)
        }
    }
}
