/*
 * Holds one event report: an event name, a source and a payload that defaults to a fresh empty
 * BaseData. As a data class, it gets equals, hashCode, copy and toString over those three
 * properties. The companion's decode turns encoded char arrays into strings using CharCipher and
 * four fixed key chars.
 */
package com.galleza.lovemoons.networkretrofit

import com.quavatro.ingkee.base.utils.ProguardKeep
import o.CharCipher
data class ReportEventParam(val event: String, val source: String, val data: BaseData = BaseData()): ProguardKeep {

    private companion object {
        private var key = '\ue3d8'
        private var key5 = '\uac2a'
        private var key4 = '\u0258'
        private var key2 = '\u3c29'
        private var counterA = 0
        private var counterB = 1

        // Decodes an encoded string constant two chars at a time; the first decoded char holds the length.
        private fun decode(mid: CharArray): String {
            counterA = (counterB + 1) % 128
            val dummyVal2 = counterA % 2

            val halfChar = CharArray(2)
            val fullChar = CharArray(mid.size)
            counterB = (counterA + 89) % 128
            val dummyVal3 = counterB % 2

            // Steps by two; an odd-length mid makes mid[i + 1] throw on the final pair.
            for (i in mid.indices step 2){
                counterA = (counterB + 31) % 128
                val dummyVal4 = counterA % 2
                halfChar[0] = mid[i]
                halfChar[1] = mid[i + 1]
                // The keys are passed as key5, key, key2, key4, which is not their declaration
                // order.
                CharCipher.charFromKeys(halfChar, key5, key, key2, key4)
                fullChar[i] = halfChar[0]
                fullChar[i + 1] = halfChar[1]
            }

            val valLen = fullChar[0].code

            return String(fullChar, 1, valLen)
        }
    }
}
