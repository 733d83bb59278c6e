/*
 * Defines the personal_chat_click click event, which carries chat_uid. It also has a decoder that
 * rebuilds a string from a slice of table in four ordered steps: bit expansion, rotation, reversal
 * and a downward shift.
 */
package com.galleza.lovemoons.track

import android.telephony.PhoneNumberUtils
import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Click, report = false, buffered = false, eventName = "personal_chat_click")
class UserPageTeaseTrack(
    val chat_uid: String
) : AppTrack() {

    companion object {
        private var table = "".toCharArray()

        // Decodes a slice of the char table: bit expansion, rotation, reversal and offset.
        private fun decodeText(array: IntArray, flag: Boolean, values: ByteArray?): String {
            // array holds the start index in table, the slice length, the shift amount and the
            // rotation count. The slice must fit inside table, or arraycopy throws.
            val oldIndex: Int = array[0]
            val suffix: Int = array[1]
            val prefix: Int = array[2]
            val count: Int = array[3]
            var cs = CharArray(suffix)
            System.arraycopy(table, oldIndex, cs, 0, suffix)
            if (values != null) {
                val cs2 = CharArray(suffix)
                var i : Char = '\u0000'
                var i2 = 0
                while (i2 < suffix) {
                    if (values[i2].toInt() == 1) {
                        // Each output is twice the input, plus the bit, minus the previous output:
                        // inputs 3 then 5 with bits 1 then 0 give 7 then 3.
                        cs2[i2] = ((cs[i2].code shl 1) + 1 - i.code).toChar()
                    } else {
                        cs2[i2] = ((cs[i2].code shl 1) - i.code).toChar()
                    }
                    i = cs2[i2]
                    i2 += 1
                }
                cs = cs2
            }
            if (count > 0) {
                val cs2 = CharArray(suffix)
                System.arraycopy(cs, 0, cs2, 0, suffix)
                // Moves the first count chars to the end, so "abcd" with count 1 becomes "bcda".
                val i5 = suffix - count
                System.arraycopy(cs2, 0, cs, i5, count)
                System.arraycopy(cs2, count, cs, 0, i5)
            }
            if (flag) {
                val cs2 = CharArray(suffix)
                var i8 : Int = 0
                while (i8 < suffix) {
                    cs2[i8] = cs[suffix - i8 - 1]
                    i8 = i8 + 1
                }

                cs = cs2
            }
            if (prefix > 0) {
                var i: Int = 0
                while (i < suffix) {
                    // Subtracts array[2], the same value that was tested as prefix.
                    cs[i] = (cs[i].code - array[2]).toChar()
                    i = i + 1
                }

            }
            return String(cs)
        }
    }

}
