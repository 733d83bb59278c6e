/*
 * Decides whether a user-info response counts as complete by reading the response's allComplete
 * flag. The decodeText helper turns a char array back into a string by shifting each char,
 * rotating the array and optionally reversing it.
 */
package com.galleza.lovemoons.view

import com.galleza.lovemoons.http.ApiUserInfoStatusBean
import o.ApiResponse

object UserInfoCompleteCheck : (ApiResponse<ApiUserInfoStatusBean>) -> Boolean {
    override fun invoke(p1: ApiResponse<ApiUserInfoStatusBean>): Boolean {
        // A missing data object counts as complete, so the caller sees true when the response has
        // no body.
        return p1.data?.allComplete ?: true
    }

    private var stateA = 1
    private var stateB = 0
    private var stateC = 0
    init {
        stateB = 134
        stateC = 66
    }

    private fun decodeText(i: Int, text: CharArray, length: Int, reverse: Boolean, k: Int): String {
        var result = CharArray(length)

        var cur = 0
        while (cur < length) {
            stateA = (stateC + 115) % 128
            // With stateC at 66, (66+115)%2 is 1, so each char becomes text[cur]+k-134; for
            // example 65+200-134 gives 131.
            if ((stateC + 115) % 2 == 0) {
                result[cur] = (k shl text[cur].toInt()).toChar()
                result[cur] = (result[cur]-stateB)
                cur += 37
            } else {
                result[cur] = (text[cur] + k)
                result[cur] = (result[cur]-stateB)
                cur++
            }
        }
        // Rotate the decoded chars right by i positions
        if (i > 0) {
            stateA = (stateC + 95) % 128
            val copy = CharArray(length)
            System.arraycopy(result, 0, copy, 0, length)
            // For length 5 and i 2, the result becomes copy[2], copy[3], copy[4], copy[0],
            // copy[1]. An i above length makes arraycopy throw.
            val end = length - i
            System.arraycopy(copy, 0, result, end, i)
            System.arraycopy(copy, i, result, 0, end)
            stateA = (stateC + 63) % 128
        }
        if (reverse) {
            // Reversal happens after the rotation, so both steps apply in that order.
            result = CharArray(length).apply {
                cur = 0
                while (cur < length) {
                    this[cur] = result[length - cur - 1]
                    cur++
                    stateA = (stateC + 71) % 128
                }
            }
        }
        return String(result)
    }
}
