/*
 * Holds a gender and timbre pair for a recommendation request, with value equality, a hash and a
 * text form. The text form joins both fields with pieces from the companion's decode. Decode
 * slices a shared char table, then applies an optional expansion, a rotation, a reversal and a
 * shift, in that fixed order.
 */
package com.galleza.lovemoons.http

import android.telephony.PhoneNumberUtils
import android.webkit.URLUtil
import com.quavatro.ingkee.base.utils.ProguardKeep

data class HomepageSetRecommendGenderParam(
  val gender: Int,
  val timbre: Int
) : ProguardKeep {
  override fun equals(other: Any?): Boolean {
    return if (this === other) {
      true
    } else if (other is HomepageSetRecommendGenderParam) {
      gender == other.gender && timbre == other.timbre
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    // Uses the same two fields as equals; gender 2 and timbre 5 give 2*31+5 = 67.
    return gender * 31 + timbre
  }

  override fun toString(): String {
    // Both platform checks here make reverse true for every piece, and only the first piece passes
    // null flags, so it skips expansion.
    return decode(intArrayOf(), URLUtil.isJavaScriptUrl("javascript:"), null).intern() +
      gender +
      decode(intArrayOf(), !PhoneNumberUtils.isStartsPostDial('0'), byteArrayOf()).intern() +
      timbre +
      decode(intArrayOf(), !PhoneNumberUtils.isStartsPostDial('0'), byteArrayOf()).intern()
  }

  companion object {
    private val encodedChars: CharArray = charArrayOf()

    /**
     * Decodes a slice of [encodedChars] described by [params]
     * (offset, length, shift, rotation), optionally expanding it with [flags]
     * and reversing it.
     */
    private fun decode(params: IntArray, reverse: Boolean, flags: ByteArray?): String {
      val offset = params[0]
      val length = params[1]
      val shift = params[2]
      val rotation = params[3]
      var chars = CharArray(length)
      System.arraycopy(encodedChars, offset, chars, 0, length)
      if (flags != null) {
        val expanded = CharArray(length)
        var previous = '\u0000'
        var index = 0
        while (index < length) {
          if (flags[index].toInt() == 1) {
            // Each output char is twice the input char minus the previous output char, plus one
            // where the flag is 1; input 5, previous 3, flag 1 gives 10+1-3 = 8.
            expanded[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
          } else {
            expanded[index] = ((chars[index].code shl 1) - previous.code).toChar()
          }
          previous = expanded[index]
          index++
        }
        chars = expanded
      }
      if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        // Moves the first rotation chars to the end: length 5 and rotation 2 turn abcde into
        // cdeab.
        val split = length - rotation
        System.arraycopy(copy, 0, chars, split, rotation)
        System.arraycopy(copy, rotation, chars, 0, split)
      }
      if (reverse) {
        val reversed = CharArray(length)
        var index = 0
        while (index < length) {
          reversed[index] = chars[length - index - 1]
          index++
        }
        chars = reversed
      }
      if (shift > 0) {
        var index = 0
        while (index < length) {
          // Lowers each char by the shift, so shift 3 turns 'd' into 'a'.
          chars[index] = (chars[index].code - params[2]).toChar()
          index++
        }
      }
      return String(chars)
    }
  }
}
