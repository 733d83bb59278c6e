/*
 * Holds the location fields sent in a request to the /api/user/location path, whose URL is built
 * by InkeDefineUrlBuilder. Every property getter and setter first moves two counters shared
 * through the companion object, then reads or writes its backing field. Each step adds an odd
 * number to one counter and stores the result, mod 128, in the other, so every branch that tests
 * their parity has a fixed outcome. The private decode routine uses the same counters, turning
 * pairs of chars through NestedScrollView.getNum.
 */
package com.galleza.lovemoons.base

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import o.NestedScrollView
import o.NetRequest

@NetRequest.RequestInfo(url = "/api/user/location", urlBuilder = InkeDefineUrlBuilder::class)
class ReportLocationParam : ParamEntity() {

    /**
     * Coordinates are kept as strings and default to empty; the setter stores the value unchanged
     * between counter updates.
     */
    var latitude: String = ""
        set(value) {
            // Starting from stateA 0 and stateB 1, this setter sets stateA to 2 and then to 58; j
            // is 58, so the following branch is skipped.
            val i = stateB + 1
            stateA = i % 128
            field = value
            val j = stateB + 57
            stateA = j % 128
            if (j % 2 != 0) {
                val length = (null as Array<Any>?)!!.size
            }
        }
        get() {
            // After that set, the getter computes 58 + 75 = 133 and sets stateB to 5; i is odd, so
            // the branch below is skipped and the field is returned.
            val i = stateA + 75
            stateB = i % 128
            val current = field
            if (i % 2 == 0) {
                val trap = 24 / 0
            }
            return current
        }

    var longitude: String = ""
        set(value) {
            val i = stateB + 29
            stateA = i % 128
            field = value
            val j = stateB + 23
            stateA = j % 128
        }
        get() {
            val i = stateB + 57
            stateA = i % 128
            val current = field
            val j = stateB + 85
            stateA = j % 128
            if (j % 2 != 0) {
                val length = (null as Array<Any>?)!!.size
            }
            return current
        }

    var adCode: String = ""
        set(value) {
            // Here stateA is even, so i and j are odd and neither branch in this setter is
            // entered.
            val i = stateA + 25
            stateB = i % 128
            field = value
            if (i % 2 == 0) {
                val trap = 49 / 0
            }
            val j = stateA + 87
            stateB = j % 128
            if (j % 2 == 0) {
                val length = (null as Array<Any>?)!!.size
            }
        }
        get() {
            val i = stateB + 107
            stateA = i % 128
            val current = field
            if (i % 2 != 0) {
                val trap = 75 / 0
            }
            return current
        }

    var country: String = ""
        set(value) {
            val i = stateA + 31
            stateB = i % 128
            field = value
            val j = stateA + 53
            stateB = j % 128
            if (j % 2 == 0) {
                val length = (null as Array<Any>?)!!.size
            }
        }
        get() {
            val i = stateB + 55
            stateA = i % 128
            val current = field
            if (i % 2 != 0) {
                val length = (null as Array<Any>?)!!.size
            }
            val j = stateA + 27
            stateB = j % 128
            return current
        }

    var province: String = ""
        set(value) {
            val i = stateA + 53
            stateB = i % 128
            field = value
            if (i % 2 == 0) {
                (null as ReportLocationParam?)!!.hashCode()
            }
            val j = stateB + 97
            stateA = j % 128
            if (j % 2 != 0) {
                val length = (null as Array<Any>?)!!.size
            }
        }
        get() {
            // Unlike the other getters, this one only moves the counters and has no parity branch.
            val i = stateB + 57
            stateA = i % 128
            val current = field
            val j = stateA + 39
            stateB = j % 128
            return current
        }

    var cityCode: String = ""
        set(value) {
            val i = stateB + 37
            stateA = i % 128
            field = value
            val j = stateB + 21
            stateA = j % 128
        }
        get() {
            val i = stateA + 85
            stateB = i % 128
            val current = field
            if (i % 2 == 0) {
                val length = (null as Array<Any>?)!!.size
            }
            return current
        }

    var city: String = ""
        set(value) {
            val i = stateA + 55
            stateB = i % 128
            field = value
            if (i % 2 == 0) {
                (null as ReportLocationParam?)!!.hashCode()
            }
        }
        get() {
            val i = stateB + 115
            stateA = i % 128
            val current = field
            val j = stateB + 21
            stateA = j % 128
            if (j % 2 != 0) {
                val trap = 62 / 0
            }
            return current
        }

    var district: String = ""
        set(value) {
            val i = stateA + 27
            stateB = i % 128
            field = value
            if (i % 2 == 0) {
                val length = (null as Array<Any>?)!!.size
            }
            val j = stateA + 123
            stateB = j % 128
            if (j % 2 == 0) {
                val trap = 69 / 0
            }
        }
        get() {
            val i = stateB + 91
            stateA = i % 128
            val current = field
            if (i % 2 != 0) {
                val length = (null as Array<Any>?)!!.size
            }
            return current
        }

    // Decodes the input two chars at a time; the first decoded char holds the string length.
    private fun decode(encoded: CharArray): String {
        // With stateB odd, i is even, so the pair buffer below gets two slots; only slots 0 and 1
        // are ever used.
        val i = stateB + 75
        stateA = i % 128
        val decoded = CharArray(encoded.size)
        val pair = if (i % 2 == 0) CharArray(2) else CharArray(3)
        var index = 0
        // Reads encoded[index + 1] on every pass, so an odd-length input throws
        // ArrayIndexOutOfBoundsException on its final char.
        while (index < encoded.size) {
            val j = stateA + 123
            stateB = j % 128
            pair[0] = encoded[index]
            val next = index + 1
            pair[1] = encoded[next]
            // Each pair is transformed in place with the four key chars, passed in the order keyC,
            // keyD, keyA, keyB, and then copied to the same positions in decoded.
            NestedScrollView.getNum(pair, keyC, keyD, keyA, keyB)
            decoded[index] = pair[0]
            decoded[next] = pair[1]
            index += 2
            val k = stateB + 79
            stateA = k % 128
        }
        // The String constructor throws if this char's code is larger than decoded.size - 1; for a
        // 6-char input the result can hold at most 5 chars.
        val length = decoded[0]
        return String(decoded, 1, length.code)
    }

    companion object {
        // Parity counters: stateA stays even and stateB odd, so the guarded traps never fire.
        private var stateA = 0
        private var stateB = 1
        /**
         * These constants are used only as the key arguments to NestedScrollView.getNum in decode.
         */
        private const val keyA = '\ufe55'
        private const val keyB = '\ua91b'
        private const val keyC = '\ue462'
        private const val keyD = '\ua5db'
    }
}
