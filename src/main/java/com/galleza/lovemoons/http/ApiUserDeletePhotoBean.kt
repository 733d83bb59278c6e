/*
 * Builds the text form of a bean holding a photo position: toString places pos between two strings
 * returned by the companion's decode. decode copies a slice of the key table and then applies up
 * to four steps in a fixed order: a running-difference pass driven by bits, a left rotation, a
 * reversal, and a subtraction of delta. The shared counters stateA and stateB decide which byte
 * value counts as flagged and where the reversal starts.
 */
package com.galleza.lovemoons.http

import android.content.res.Configuration
import android.webkit.URLUtil
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiUserDeletePhotoBean(
  val pos: Int
): ProguardKeep {
  override fun toString(): String {
        val text = decode(intArrayOf(), Configuration.needNewResources(0, 0), byteArrayOf()).intern() + pos + decode(intArrayOf(), URLUtil.isHttpsUrl("https://"), byteArrayOf()).intern()
        stateB = (stateA + 23) % 128
        return text
  }

  companion object {
      private var stateA = 1
      private var stateB = 0
      private val key = CharArray(0)

      // Decodes an obfuscated string from a slice of the key table: spec holds start, length, subtracted value and rotation.
      private fun decode(
          spec: IntArray,
          reverse: Boolean,
          bits: ByteArray?
      ): String {
          val start = spec[0]
          val interval = spec[1]
          val delta = spec[2]
          val rotation = spec[3]
          var chars = CharArray(interval)
          key.copyInto(chars, 0, start, start + interval)
          if (bits != null) {
              stateA = (stateB + 5) % 128
              val decoded = CharArray(interval)
              var previous = '\u0000'
              for (index in 0 until interval) {
                  val step = stateA + 61
                  stateB = step % 128
                  // When step is odd a zero byte marks the char; otherwise a one byte does.
                  val flagged = if (step % 2 != 0) bits[index] == 0.toByte() else bits[index] == 1.toByte()
                  if (flagged) {
                      // Each output is twice the source code, plus one when flagged, minus the
                      // previous output. For example, sources 65 then 70 with only the second
                      // flagged give 130, then 141 - 130 = 11.
                      decoded[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                      stateB = (stateA + 119) % 128
                  } else {
                      decoded[index] = ((chars[index].code shl 1) - previous.code).toChar()
                  }
                  previous = decoded[index]
              }
              chars = decoded
          }
          if (rotation > 0) {
              val copy = chars.copyOf()
              val shift = interval - rotation
              copy.copyInto(chars, shift, 0, rotation)
              copy.copyInto(chars, 0, rotation, interval)
          }
          if (reverse) {
              val step = stateA + 27
              stateB = step % 128
              val reversed = CharArray(interval)
              val first = if (step % 2 != 0) 1 else 0
              for (index in first until interval) {
                  reversed[index] = chars[interval - index - 1]
              }
              chars = reversed
          }
          // Only a positive delta is subtracted; zero or a negative value leaves the chars
          // unchanged.
          if (delta > 0) {
              stateA = (stateB + 15) % 128
              var index = 0
              while (index < interval) {
                  chars[index] = chars[index] - spec[2]
                  index += 1
              }
          }
          return String(chars)
      }
  }
}
