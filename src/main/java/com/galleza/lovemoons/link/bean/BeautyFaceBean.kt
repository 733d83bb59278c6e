/*
 * Holds beauty settings, a level plus four float strengths, with Gson mapping two fields to
 * snake_case JSON keys; toString joins decoded text pieces with each field value.
 */
package com.galleza.lovemoons.link.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import o.NestedScrollView

data class BeautyFaceBean(
    var level: Int,
    var white: Float,
    var smooth: Float,
    @SerializedName("eye_enlarge") var enlarge: Float,
    @SerializedName("face_thin") var thin: Float
) : ProguardKeep {

    companion object {
        /**
         * These four keys are passed unchanged to getNum for every pair.
         */
        private val keyUrl = '\u8433'
        private val keyNum = '\ud46a'
        private val keyFirst = '\u727e'
        private val keyApi = '\u0d77'
    }

    // Decodes the chars two at a time; the first decoded char is the length of the result.
    private fun decode(cs: CharArray): String {
        val ss = CharArray(cs.size)
        val pair = CharArray(2)
        var index = 0
        // Each step reads two chars, so the input length must be even.
        while (index < cs.size) {
            pair[0] = cs[index]
            pair[1] = cs[index + 1]
            // The result is whatever getNum leaves in pair, copied back below.
            NestedScrollView.getNum(pair, keyUrl, keyNum, keyFirst, keyApi)
            ss[index] = pair[0]
            ss[index + 1] = pair[1]
            index += 2
        }
        // ss[0] gives the length, so a value of 5 returns the five chars at positions 1 to 5.
        return String(ss, 1, ss[0].toInt())
    }

    /**
     * Fields appear in declaration order, each between two decoded pieces.
     */
    override fun toString(): String =
        decode(charArrayOf()).intern() + level + decode(charArrayOf()).intern() + white +
            decode(charArrayOf()).intern() + smooth + decode(charArrayOf()).intern() + enlarge +
            decode(charArrayOf()).intern() + thin + decode(charArrayOf()).intern()

}
