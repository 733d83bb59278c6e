/*
 * Holds one recommended user's profile as Gson fills it from JSON keys named by SerializedName,
 * with several Int fields acting as flags. Computed properties derive the age from the birth date
 * when no positive age is stored, and build a one-line summary of age, job, and either income or
 * height. A companion object keeps one shared default instance and a private decoder for the
 * separator text used in that summary.
 */
package com.galleza.lovemoons.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

import utils.BirthdayUtils as AgeUtils

class UserRecommendBean : ProguardKeep {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("nick")
    var nick: String = ""

    @SerializedName("portrait")
    var portrait: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("gender")
    var gender: Int = 0

    @SerializedName("birth")
    var birth: String = ""

    @SerializedName("hometown")
    var hometown: String = ""

    @SerializedName("location")
    var location: String = ""

    @SerializedName("job")
    var job: String = ""

    /**
     * The JSON key "income" is read into the property named incoming.
     */
    @SerializedName("income")
    var incoming: String = ""

    @SerializedName("height")
    var height: String = ""

    @SerializedName("weight")
    var weight: String = ""

    @SerializedName("is_official")
    var official = 0

    @SerializedName("authentication")
    var authentication = 0

    @SerializedName("token")
    var token: String = ""

    @SerializedName("expr")
    var expr: String = ""

    @SerializedName("distance")
    var distance: Float = 0f

    @SerializedName("timbre")
    var timbre: Int = 0

    @SerializedName("has_greet")
    var hasGreet: Int = 0

    @SerializedName("is_online")
    var isOnline: Int = 0

    @SerializedName("online_type")
    var onlineType: Int = 0

    @SerializedName("is_vip")
    var isVip: Int = 0

    /**
     * True only when isVip is exactly 1, so any other value, such as 2, counts as false.
     */
    val isVipFlag: Boolean
        get() = isVip == 1

    // Falls back to the age derived from the birth date, or 18 when no birth date is known.
    var age: Int = 0
        get() {
            return if (field > 0) {
                field
            } else if (birth.isNullOrBlank()) {
                18
            } else {
                // Parses and converts the birth date again on every read, and the result is never
                // stored back into the field.
                AgeUtils.calculateAge(AgeUtils.parseBirth(birth))
            }
        }
        /**
         * Only code inside this class can assign age.
         */
        private set

    /**
     * Rebuilt on every read, starting from age; with age 25, a job, gender 1 and an income, the
     * result is 25, separator, job, separator, income.
     */
    val details: String
        get() = StringBuilder("$age").also {
            if (job.isNotBlank()) {
                it.append(decryptString(charArrayOf()).intern())
                it.append(job)
            }
            // Gender 1 shows income; any other value, including the default 0, shows height.
            if (gender == 1) {
                if (incoming.isNotBlank()) {
                    it.append(decryptString(charArrayOf()).intern())
                    it.append(incoming)
                }
            } else {
                if (height.isNotBlank()) {
                    it.append(decryptString(charArrayOf()).intern())
                    it.append(height)
                }
            }
        }.toString()

    companion object {
        private const val STRING_KEY = -9065966802964552550L

        // Created once, and empty returns this same instance every time, so any change made
        // through it is seen by every caller.
        private val EMPTY = UserRecommendBean()

        val empty: UserRecommendBean
            get() = EMPTY

        // Decodes an encoded string constant: the first char is the seed for the rest.
        private fun decryptString(chars: CharArray): String {
            val seed = chars[0]
            val result = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                // Each output char comes from input char i, XORed with i times the seed's code and
                // then with the key, and is kept to 16 bits by toInt().toChar().
                result[i - 1] = ((chars[i].code xor (i * seed.code)).toLong() xor STRING_KEY).toInt().toChar()
            }
            return String(result)
        }
    }
}
