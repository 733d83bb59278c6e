/*
 * Builds the text form of a bean holding one Int field: toString joins two strings from the
 * companion's decode around the value of hide. decode shifts each input char by a fixed amount,
 * then may rotate and reverse the buffer. Its arguments come from platform calls rather than
 * literals, and the counters stateA and stateB it shares with toString do not change what it
 * returns.
 */
package com.galleza.lovemoons.http

import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiUserCavalierStatusBean(
  val hide: Int
): ProguardKeep {
  override fun toString(): String {
        val text = decode(6 - TextUtils.getTrimmedLength(""), charArrayOf(),
            (ViewConfiguration.getJumpTapTimeout() shr 16) + 31, URLUtil.isJavaScriptUrl("javascript:"),
            TextUtils.lastIndexOf("", '0', 0, 0) + 208).intern() + hide + decode(49
            - AndroidCharacter.getMirror('0').code, charArrayOf(), 1 - View.MeasureSpec.makeMeasureSpec(0, 0),
            !TextUtils.regionMatches("", 0, "", 0, 0), 151 - Color.argb(0, 0, 0, 0)).intern()
        stateA = (stateB + 45) % 128
        return text
  }

  companion object {
      private var stateA = 1
      private var stateB = 0
      private const val key = 110

      // Decodes an obfuscated string: shifts each char, then optionally rotates and reverses the result.
      private fun decode(rotation: Int, chars: CharArray, interval: Int, reverse: Boolean, offset: Int): String {
          var result = CharArray(interval)
          stateA = (stateB + 75) % 128
          for (index in 0 until interval) {
              // Each output char is the input char raised by offset and lowered by key, a net
              // shift of offset minus 110; with offset 120 a char moves up by 10.
              result[index] = chars[index] + offset
              result[index] = result[index] - key
          }
          if (rotation > 0) {
              val copy = result.copyOf()
              // Rotates left by rotation: with interval 5 and rotation 2, abcde becomes cdeab,
              // because the first two chars land at indexes 3 and 4 and the rest move to the
              // front.
              val shift = interval - rotation
              copy.copyInto(result, shift, 0, rotation)
              copy.copyInto(result, 0, rotation, interval)
          }
          if (reverse) {
              stateA = (stateB + 107) % 128
              val reversed = CharArray(interval)
              var index = 0
              while (index < interval) {
                  // stateB is never reassigned in this class, so step is always 47, which is odd,
                  // and each pass takes the else branch, copying result back to front one index at
                  // a time.
                  val step = stateB + 47
                  stateA = step % 128
                  if (step % 2 == 0) {
                      reversed[index] = result[interval shr index]
                      index += 120
                  } else {
                      reversed[index] = result[interval - index - 1]
                      index += 1
                  }
              }
              result = reversed
          }
          return String(result)
      }
  }
}
