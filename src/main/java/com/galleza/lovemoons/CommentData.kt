/*
 * Wraps one TimelineComment for display, exposing its author and a formatted creation time, and
 * bases equality and hashing on the wrapped comment alone. The timestamp getter converts the
 * stored time to milliseconds before passing a Date to the shared TimeFormatter instance. The text
 * form puts the comment between two strings built by the companion's decodeText, which XORs stored
 * characters with a per-index multiple of keyMask and a shift character. The companion's stateA
 * and stateB counters are shared by every instance and change on each call.
 */
package com.galleza.lovemoons

import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.galleza.lovemoons.bean.TimelineComment
import com.galleza.lovemoons.bean.TimelineCommentUser
import com.quavatro.ingkee.base.utils.ProguardKeep

import java.util.Date

import util.TimeFormatter

data class CommentData(val comment: TimelineComment) : ProguardKeep {

    val user: TimelineCommentUser
        get() {
            stateB = (stateA + 23) % 128
            val commentUser = comment.commentUser
            stateB = (stateA + 35) % 128
            if (stateB % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return commentUser
        }

    // Creation times with more than 10 digits are taken as milliseconds, shorter ones as seconds.
    val timestamp: String
        get() {
            stateA = (stateB + 5) % 128
            // A creation time of zero or below gives an empty string instead of a formatted date.
            return if (comment.createTime <= 0) {
                stateB = (stateA + 15) % 128
                stateA = (stateB + 121) % 128
                ""
            } else {
                // For example, a ten-digit value such as 1234567890 is multiplied by 1000 to
                // become 1234567890000, while a thirteen-digit value is used as it is.
                val time = if (comment.createTime.toString().length > 10) {
                    stateB = (stateA + 23) % 128
                    comment.createTime
                } else {
                    comment.createTime * 1000
                }
                TimeFormatter.instance.format(Date(time))
            }
        }

    override fun hashCode(): Int {
        stateB = (stateA + 97) % 128
        val hashCode = comment.hashCode()
        if (stateB % 2 != 0) {
            throw NullPointerException()
        }
        return hashCode
    }

    override fun equals(other: Any?): Boolean {
        stateB = (stateA + 79) % 128
        if (other !is CommentData) {
            stateB = (stateA + 119) % 128
            return stateB % 2 != 0
        }
        // Only the wrapped comments are compared, which matches hashCode being taken from
        // comment.hashCode().
        val equals = comment == other.comment
        stateB = (stateA + 43) % 128
        if (stateB % 2 != 0) {
            throw NullPointerException()
        }
        return equals
    }

    override fun toString(): String {
        // The result is the comment's own text framed by two decoded strings, each interned so
        // that repeated calls share one String instance per distinct value.
        val text = decodeText(
            6 - TextUtils.lastIndexOf("", '0', 0, 0),
            KeyEvent.getDeadChar(0, 0) + 20,
            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 57450).toChar()
        ).intern() + comment + decodeText(
            TextUtils.lastIndexOf("", '0') + 28,
            View.MeasureSpec.makeMeasureSpec(0, 0) + 1,
            (48 - AndroidCharacter.getMirror('0').code).toChar()
        ).intern()
        stateB = (stateA + 9) % 128
        if (stateB % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        /**
         * stateB and stateA live in the companion, so all instances and all members update the
         * same pair, and every update keeps each value in 0..127 through % 128.
         */
        private var stateB = 0
        private var keyMask: Long = -3718331504861000627L
        private var stateA = 1
        private var encodedChars: CharArray = charArrayOf()

        // Decodes [length] characters of [encodedChars], starting at [hash].
        private fun decodeText(
            hash: Int,
            length: Int,
            shift: Char
        ): String {

            val charArray = CharArray(length)
            stateA = (stateB + 119) % 128
            var index = if (stateA % 2 != 0) 0 else 1

            while (index < length) {
                stateB = (stateA + 45) % 128
                // Each output character is encodedChars[hash + index] XOR (index * keyMask) XOR
                // the shift code, cut back to a 16-bit char, so hash + length must not exceed
                // encodedChars.size or an index exception is thrown.
                charArray[index] =
                    (encodedChars[hash + index].code.toLong() xor (index * keyMask) xor shift.code.toLong()).toInt()
                        .toChar()

                index++
            }

            return String(charArray)
        }
    }

}
