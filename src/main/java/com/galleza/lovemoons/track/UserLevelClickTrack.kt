package com.galleza.lovemoons.track

import com.quavatro.inke.base.track.LogType
import o.CipherUtil
import common.TrackEvent

@TrackEvent(type = LogType.Click, report = false, buffered = false, eventName = "user_level_click")
class UserLevelClickTrack(
  val up_id: Int,
  val type: String,
  val client: String = decodeText(CharArray(0)).intern()
) : IUpdateTracker {

  companion object {
    // Decrypts the text two chars at a time; the first decoded char holds the length.
    private fun decodeText(array: CharArray): String {
      if (array.isEmpty()) {
        // The table is empty: the string is made from the arguments.
        return String(array)
      }
      val array2 = CharArray(array.size)
      val array3 = CharArray(2)
      var wp = 0
      while (wp < array.size) {
        var i = wp + 1
        array3[0] = array[wp]
        array3[1] = array[i]
        CipherUtil.transform(array3, '\u03ab', '\ubfac', '\ua007', '\uf708')
        array2[wp] = array3[0]
        array2[i]=array3[1]
        wp += 2
      }
      val char = array2[0]
      return String(array2, 1, char.code)
    }
  }

}
