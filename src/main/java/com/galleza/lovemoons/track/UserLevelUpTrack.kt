/*
 * Describes a user_level_up visit event that holds up_id and a client string. The client default
 * is built by decodeText, and the annotation marks the event as neither reported nor buffered.
 */
package com.galleza.lovemoons.track

import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Visit, report = false, buffered = false, eventName = "user_level_up")
class UserLevelUpTrack(
  val up_id: Int,
  val client: String = decodeText(
    1 - MotionEvent.axisFromString(""),
    CharArray(0),
    7 - TextUtils.getOffsetBefore("", 0),
    !Gravity.isHorizontal(0),
    TextUtils.getOffsetBefore("", 0) + 220
  ).intern()
) : IUpdateTracker {

  companion object {
    // Shifts each char by the offset, then rotates by moveLength and optionally reverses.
    private fun decodeText(
      moveLength: Int,
      inputChars: CharArray,
      length: Int,
      reverse: Boolean,
      offset: Int
    ): String {
      var chars = CharArray(length)

      //循环解码字符
      var index = 0
      while (index < length) {
        // After the next line, each char is shifted by offset minus 115 in total. length must not
        // exceed inputChars.size.
        chars[index] = (inputChars[index].code + offset).toChar()
        chars[index] = (chars[index].code - 115).toChar()

        index++
      }

      // This step moves the first moveLength chars to the end: "abcde" with moveLength 2 gives
      // "cdeab". A moveLength above length makes rest negative, and arraycopy throws.
      if (moveLength > 0) {
        val temp = CharArray(length)
        System.arraycopy(chars, 0, temp, 0, length)
        val rest = length - moveLength
        System.arraycopy(temp, 0, chars, rest, moveLength)
        System.arraycopy(temp, moveLength, chars, 0, rest)
      }

      // Reversal runs after the rotation, so swapping the order of these two steps would change
      // the result.
      if (reverse) {
        val reversed = CharArray(length)
        var i = 0
        while (i < length) {
          reversed[i] = chars[length - i - 1]
          i++
        }
        chars = reversed
      }

      return String(chars)
    }
  }
}
