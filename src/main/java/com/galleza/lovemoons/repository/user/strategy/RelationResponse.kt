/*
 * Carries a relation string whose default value comes from the companion decode. The arguments to
 * decode are computed through Android framework calls. decode first maps every char through an
 * offset and the keyValue, then may rotate the result left by shift positions, and then may
 * reverse it. Every step updates the shared flow counters.
 */
package com.galleza.lovemoons.repository.user.strategy

import android.text.AndroidCharacter
import android.text.TextUtils
import android.widget.ExpandableListView

import com.quavatro.ingkee.common.plugin.model.BaseModel

class RelationResponse(
    val relation: String = decode(
        50 - AndroidCharacter.getMirror('0').code,
        charArrayOf(),
        ExpandableListView.getPackedPositionType(0L) + 4,
        !TextUtils.isDigitsOnly(""),
        ExpandableListView.getPackedPositionType(0L) + 287
    ).intern()
) : BaseModel() {
    companion object {
        private var flowShadow: Int = 0
        private var keyValue: Int = 177

        // Branch-selection state; the throwing branches are never taken while flowCounter stays odd.
        private var flowCounter: Int = 1

        // Shifts each char by the offset, then optionally rotates left by shift and reverses.
        private fun decode(shift: Int, cs: CharArray, size: Int, reverse: Boolean, offset: Int): String {
            var cs1 = CharArray(size)
            var i2 = 0
            while (i2 < size) {
                flowShadow = (flowCounter + 47) % 128

                // With flowCounter 1, the sum 1 + 47 = 48 is even, so this branch is passed over
                // and the add-and-subtract path below runs.
                if ((flowCounter + 47) % 2 != 0) {
                    cs1[i2] = (offset ushr cs[i2].code).toChar()
                    cs1[i2] = (cs1[i2].code % keyValue).toChar()
                    i2 += 93
                    continue

                }
                // For example, a source char of code 200 with offset 287 becomes 487 - 177 = 310.
                cs1[i2] = (cs[i2].code + offset).toChar()
                cs1[i2] = (cs1[i2].code - keyValue).toChar()
                i2++
            }
            // Rotates left by shift: the first shift chars move to the tail and the rest move to
            // the front. For size 4 and shift 1, abcd becomes bcda.
            if (shift > 0) {
                flowShadow = (flowCounter + 59) % 128
                val cs2 = CharArray(size)
                System.arraycopy(cs1, 0, cs2, 0, size)
                System.arraycopy(cs2, 0, cs1, size - shift, shift)
                System.arraycopy(cs2, shift, cs1, 0, size - shift)
            }
            // Reversal runs after rotation, so swapping the order of these two steps would change
            // the output.
            if (reverse) {
                flowShadow = (flowCounter + 11) % 128
                val cs2 = CharArray(size)
                for (i4 in 0 until size) {
                    flowCounter = (flowShadow + 9) % 128
                    cs2[i4] = cs1[size - i4 - 1]
                }
                cs1 = cs2
            }
            val result = String(cs1)
            flowShadow = (flowCounter + 85) % 128
            if ((flowCounter + 85) % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }
    }
}
